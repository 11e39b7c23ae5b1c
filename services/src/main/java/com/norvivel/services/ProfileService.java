/*
 * Declares Profile operations on top of AbstractServices, generic over a Serializable ID type.
 * They cover editing a profile's conditions, links between two profile ids, completion status,
 * paged queries by condition, name search, follower and subscriber lists, and deletion.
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

public interface ProfileService<ID extends Serializable> extends AbstractServices<Profile, ID> {

    Profile createTestProfile();

    void addCondition(Profile profile, Conditions condition);

    void removeCondition(Profile profile, Conditions condition);

    /**
     * setConditions takes a whole list, while addCondition and removeCondition each take one
     * Conditions.
     */
    void setConditions(Profile profile, List<Conditions> conditions);

    void connectToNetwork(long profileId1, long profileId2);

    void disconnectFromNetwork(long profile1, long profile2);

    /**
     * Returns the concrete ArrayList type rather than List.
     */
    ArrayList<Profile> getMyNetwork(long profileId);

    CompletionStatus getCompletionStatus(long profileId, ConfigCategory configCategory);

    /**
     * start and end are java.sql.Date, as imported above, not java.util.Date. Here limit comes
     * before offset.
     */
    List<Profile> getMaxPostsProfiles(int conditionId, int limit, Date start, Date end, int offset, int timeline);

    /**
     * current_profile is a long profile id placed ahead of conditionId, offset and limit.
     */
    List<Long> getProfilesIDsByCondition(long current_profile, int conditionId, int offset, int limit);
    /**
     * Ends with a timeline int that the long-first overload below does not take.
     */
    List<Long> getRegularProfilesIDsByCondition(int conditionId, int offset, int limit, int timeline);
    List<Long> getProfilesMyFollowers(long myProfileId);

    /**
     * This overloads the method above. With four int arguments Java picks the int-first version;
     * only a long first argument selects this one.
     */
    List<Long> getRegularProfilesIDsByCondition(long current_profile, int conditionId, int offset, int limit);

    /**
     * limit comes before offset here, as in getMaxPostsProfiles, while the by-condition id queries
     * take offset first.
     */
    List<ProfileSearch> searchByNames(Profile currentProfile, int searchScope, String query, int limit, int offset);

    List<Long> getProfileIDs();

    List<Profile> getClinicalTrialSubscribers();

    /**
     * deleteProfile takes an id, while removeConditions below takes the Profile object.
     */
    void deleteProfile(long profileId);

    void removeConditions(Profile profile);

    /**
     * Keyed only by condition id and timeline, with no profile argument.
     */
    boolean isHideProgressTab(int conditionId, int timeline);

    /**
     * Each element is an untyped Object array whose layout the signature does not fix.
     */
    List<Object[]> getProfilesInfo(List<Long> profileIds);
}
