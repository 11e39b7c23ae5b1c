/*
 * Generic entity services for Profile, extended with condition membership (add, remove, replace,
 * list, clear), network links between two profile ids, paged listings per condition or date range,
 * name search, completion status and deletion. Several listings return Profile entities while
 * their siblings return only long ids, and getProfilesInfo returns raw Object arrays for a list of
 * ids.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.ProfileSearch;
import com.norvivel.persistence.models.intf.CompletionStatus;
import com.norvivel.persistence.models.intf.ConfigCategory;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public interface ProfileService<ID extends Serializable>
        extends AbstractServices<Profile, ID> {

    Profile createTestProfile();
    
    void addCondition(Profile profile, Conditions condition);
	
	void removeCondition(Profile profile, Conditions condition);
	
	/**
	 * Takes the full list of conditions for the profile, where addCondition and removeCondition
	 * take a single one.
	 */
	void setConditions(Profile profile, List<Conditions> conditions);
	
	List<Conditions> getConditionsForProfile(long profileId);

	/**
	 * Both arguments are long profile ids, source first; disconnectFromNetwork takes the same pair
	 * in the same order.
	 */
	void connectToNetwork(long sourceProfileId, long targetProfileId);

	void disconnectFromNetwork(long sourceProfileId, long targetProfileId);

    /**
     * Declared with the concrete ArrayList return type, unlike the List return of the other
     * listings.
     */
    ArrayList<Profile> getMyNetwork(long profileId);

    /**
     * Argument order is profileId, page, conditionId, size, the same as getProfilesIDsByCondition
     * below.
     */
    List<Profile> getProfilesByCondition(long profileId, int page, int conditionId, int size);

    CompletionStatus getCompletionStatus(long profileId, ConfigCategory conditionId);

    List<Profile> getProfilesOutOfNetworkFollowers(long profileId, int conditionId, int size);

    /**
     * from and to are java.sql.Date values; getMaxPostsProfiles takes the same condition, dates,
     * index and size.
     */
    List<Profile> getProfilesCreatedBetweenDates(int conditionId, Date from, Date to, int index, int size);

    List<Profile> getMaxPostsProfiles(int conditionId, Date from, Date to, int index, int size);

    List<Long> getProfilesIDsByCondition(long profileId, int page, int conditionId, int size);

    List<Long> getProfilesMyFollowers(long profileId);

    /**
     * Argument order differs from getProfilesIDsByCondition: conditionId comes before page here,
     * so swapped ints compile without error.
     */
    List<Long> getRegularProfilesIDsByCondition(long profileId, int conditionId, int page, int size);

    List<ProfileSearch> searchByNames(Profile profile, int conditionId, String searchName, int page, int size);

    List<Long> getProfileIDs();
    
    List<Profile> getClinicalTrialSubscribers();

    /**
     * Takes a long profile id, while removeConditions takes the Profile entity itself.
     */
    void deleteProfile(long profileId);
    void removeConditions(Profile profile);
    boolean isHideProgressTab(int conditionId);

    List<Object[]> getProfilesInfo(List<Long> profileIDs);
}
