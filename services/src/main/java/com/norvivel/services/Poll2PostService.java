package com.norvivel.services;

import com.norvivel.persistence.models.poll.Poll2HomeConfig;
import com.norvivel.persistence.models.poll.QueryType;

import java.util.Set;

/**
 * Poll home configuration per TPC and condition, fetched either by key or by QueryType and
 * poll id.
 */
public interface Poll2PostService
{
	void reloadData();
	
	Poll2HomeConfig getPoll2HomeConfig(int tpcId, int phenotypeMimNumber, String key);
	
	Poll2HomeConfig getPoll2HomeConfig(int tpcId, int phenotypeMimNumber, QueryType type, int pollId);
	
	void printHash(int tpcId, int phenotypeMimNumber);

	Set<Integer> getConfiguratedConditions(int tpcId);
}
