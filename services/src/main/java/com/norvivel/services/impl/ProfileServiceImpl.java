/*
 * Serves profile lookups by passing each working method straight to the injected profile DAO, with
 * the profile id, condition number, offset and limit handed through unchanged. Every other
 * interface method throws an UnsupportedOperationException built by one helper. Because the class
 * annotation makes each call run in a read-write transaction with REQUIRED propagation, a stub's
 * exception reaches the caller through Spring's transaction handling. Spring marks a transaction
 * for rollback on unchecked exceptions by default, and with REQUIRED that is the caller's
 * transaction whenever one is already open.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.ProfileSearch;
import com.norvivel.persistence.models.intf.CompletionStatus;
import com.norvivel.persistence.models.intf.ConfigCategory;
import com.norvivel.services.ProfileService;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Profiles: the inherited getByID and merge, the other profiles of a condition and a profile's
 * followers. The methods nothing in the services calls are not implemented.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("profileService")
public class ProfileServiceImpl extends BaseServiceImpl<Profile, Long> implements ProfileService<Long> {

    private static Logger logger = Logger.getLogger(ProfileServiceImpl.class);

    @Autowired
    private ProfileDAO profileDao;

    /**
     * Inherited methods such as getByID and merge use this DAO, so it must be injected before they
     * are called.
     */
    @Override
    public GenericDao<Profile, Long> getDAO() {
        return profileDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    /** The ids of the profiles with the condition that are not health professionals, the current profile left out, by id from offset. */
    @Override
    public List<Long> getRegularProfilesIDsByCondition(long currentProfileId, int phenotypeMimNumber, int offset, int limit) {
        // No bounds are checked here. A negative offset or limit goes to the DAO as given.
        return profileDao.getRegularProfilesIDsByCondition(currentProfileId, phenotypeMimNumber, offset, limit);
    }

    /** The ids of the profiles that follow the profile. */
    @Override
    public List<Long> getProfilesMyFollowers(long profileId) {
        // The result comes from the DAO as is, with no filtering or sorting added here.
        return profileDao.getProfilesMyFollowers(profileId);
    }

    /**
     * The helper returns the exception instead of throwing it so that each stub can write "throw
     * notImplemented(...)". The compiler accepts that throw as ending a method that has a return
     * type, so no dummy return value is needed.
     */
    private static UnsupportedOperationException notImplemented(String method) {
        // The message names the class and method, which tells apart stubs that share a name.
        return new UnsupportedOperationException("ProfileServiceImpl." + method + " is not implemented");
    }

    /**
     * This overload has the same name as the working one but takes a condition id and a timeline.
     * The parameter types in its message show which of the two was called.
     */
    @Override
    public List<Long> getRegularProfilesIDsByCondition(int conditionId, int offset, int limit, int timeline) {
        throw notImplemented("getRegularProfilesIDsByCondition(int, int, int, int)");
    }

    /**
     * Like every stub below, this method fails on each call without touching the DAO or the
     * arguments. A caller in the same transaction may find that transaction marked for rollback.
     */
    @Override
    public Profile createTestProfile() {
        throw notImplemented("createTestProfile");
    }

    @Override
    public void addCondition(Profile profile, Conditions condition) {
        throw notImplemented("addCondition");
    }

    @Override
    public void removeCondition(Profile profile, Conditions condition) {
        throw notImplemented("removeCondition");
    }

    @Override
    public void setConditions(Profile profile, List<Conditions> conditions) {
        throw notImplemented("setConditions");
    }

    @Override
    public void connectToNetwork(long profileId1, long profileId2) {
        throw notImplemented("connectToNetwork");
    }

    @Override
    public void disconnectFromNetwork(long profile1, long profile2) {
        throw notImplemented("disconnectFromNetwork");
    }

    @Override
    public ArrayList<Profile> getMyNetwork(long profileId) {
        throw notImplemented("getMyNetwork");
    }

    @Override
    public CompletionStatus getCompletionStatus(long profileId, ConfigCategory configCategory) {
        throw notImplemented("getCompletionStatus");
    }

    @Override
    public List<Profile> getMaxPostsProfiles(int conditionId, int limit, Date start, Date end, int offset, int timeline) {
        throw notImplemented("getMaxPostsProfiles");
    }

    @Override
    public List<Long> getProfilesIDsByCondition(long current_profile, int conditionId, int offset, int limit) {
        throw notImplemented("getProfilesIDsByCondition");
    }

    @Override
    public List<ProfileSearch> searchByNames(Profile currentProfile, int searchScope, String query, int limit, int offset) {
        throw notImplemented("searchByNames");
    }

    @Override
    public List<Long> getProfileIDs() {
        throw notImplemented("getProfileIDs");
    }

    @Override
    public List<Profile> getClinicalTrialSubscribers() {
        throw notImplemented("getClinicalTrialSubscribers");
    }

    @Override
    public void deleteProfile(long profileId) {
        throw notImplemented("deleteProfile");
    }

    @Override
    public void removeConditions(Profile profile) {
        throw notImplemented("removeConditions");
    }

    @Override
    public boolean isHideProgressTab(int conditionId, int timeline) {
        throw notImplemented("isHideProgressTab");
    }

    @Override
    public List<Object[]> getProfilesInfo(List<Long> profileIds) {
        throw notImplemented("getProfilesInfo");
    }
}
