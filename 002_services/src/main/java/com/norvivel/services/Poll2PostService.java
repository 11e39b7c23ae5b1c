package com.norvivel.services;

import com.norvivel.persistence.models.poll.Poll2HomeConfig;
import com.norvivel.persistence.models.poll.QueryType;

import java.util.Set;

/**
 * Poll home configuration, fetched either by reply hash or by QueryType with an offset.
 */
public interface Poll2PostService
{
	void reloadData();
	
	Poll2HomeConfig getPoll2HomeConfig(int id, int userTypeId, String replyToHash);
	
	Poll2HomeConfig getPoll2HomeConfig(int id, int userTypeId, QueryType type, int offset);
	
	void printHash(int userTypeId, int pollGroupid);

	Set<Integer> getConfiguratedConditions(int table);
}
