package com.norvivel.services;

import com.norvivel.persistence.dao.impl.discussions.Discussion;

import java.util.List;

/**
 * Discussion lists per user type with a record count, plus a reload.
 */
public interface MailDiscussionsService
{
	void reloadData();
	
	List<Discussion> getMailDiscussions(int userTypeId, int recordsCount);
}
