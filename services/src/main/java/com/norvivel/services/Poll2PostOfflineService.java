package com.norvivel.services;

import com.norvivel.persistence.models.poll.Poll2Post;

import java.io.Serializable;
import java.util.List;

/**
 * Poll2Post CRUD plus lookups by TPC, condition and key template, or by profile and poll key.
 */
public interface Poll2PostOfflineService<ID extends Serializable> extends AbstractServices<Poll2Post, ID>
{
	List<Poll2Post> getPoll2PostItems(int tpcId, int phenotypeMimNumber, String keyTemplate);

	Poll2Post getPoll2PostItem(long profileId, String pollKey);
}
