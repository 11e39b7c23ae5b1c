package com.norvivel.services;

import com.norvivel.persistence.models.poll.Poll2Post;

import java.io.Serializable;
import java.util.List;

/**
 * Poll2Post CRUD plus lookups by user type, group and filter, or by profile and answer hash.
 */
public interface Poll2PostOfflineService<ID extends Serializable> extends AbstractServices<Poll2Post, ID>
{
	List<Poll2Post> getPoll2PostItems(int userTypeId, int pollGroupid, String filter);

	Poll2Post getPoll2PostItem(long profileId, String answerHash);
}
