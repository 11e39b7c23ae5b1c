package com.norvivel.services;

import com.norvivel.persistence.dao.impl.discussions.Discussion;

import java.util.List;

/**
 * Discussion lists per TPC and condition (phenotype MIM number), plus a reload.
 */
public interface MailDiscussionsService
{
	void reloadData();
	
	List<Discussion> getMailDiscussions(int tpcId, int phenotypeMimNumber);
}
