/*
 * Declares a contract, keyed by a user id, for two profile lookups bounded by a last-visit
 * timestamp and one count.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Profile;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;

public interface FeedService {

    List<Profile> getProfilesAddedMeToNetwork(long userId, Timestamp lastVisit);

    /**
     * The result is a Hashtable, so it holds no null keys or values, and each profile maps to a
     * list.
     */
    Hashtable<Profile, List<Profile>> getProfilesAddedOthersFromMyNetwork(long userId, Timestamp lastVisit);

    long getPostsSize(long userId);
}
