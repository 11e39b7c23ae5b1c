package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Profile;

public interface ProfileDAO extends GenericDao<Profile, Long> {

    /** Rows [Long profiles, Integer age in whole years] of the profiles with one of the conditions and a birthday (tpcId -1 = every TPC). */
    List<Object[]> getBirthdaySplitInCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long profiles, String gene name] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getGenesSplitByCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long profiles, String mutation name] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long profiles, String gene name, String mutation name] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getGenesMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers);

    /** The ids of the non-HCP profiles with the condition, the current profile left out, one page by id. */
    List<Long> getRegularProfilesIDsByCondition(long currentProfileId, int phenotypeMimNumber, int offset, int limit);

    /** The ids of the profiles that follow the profile. */
    List<Long> getProfilesMyFollowers(long profileId);
}
