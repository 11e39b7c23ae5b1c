package com.norvivel.persistence.dao.poll;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.poll.Poll2Post;

public interface Poll2PostDAO extends GenericDao<Poll2Post, Long> {

    /** The items of the TPC in one of the conditions whose poll key matches the LIKE pattern keyTemplate. */
    List<Poll2Post> getPoll2PostItems(int tpcId, int[] phenotypeMimNumbers, String keyTemplate);

    /** The profile's item with that poll key (the first if several), or null. */
    Poll2Post getPoll2PostItem(long profileId, String pollKey);
}
