package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.Profile;

@Repository
public class ProfileDAOImpl extends GenericDaoHibernateImpl<Profile, Long> implements ProfileDAO {

    public List<Object[]> getBirthdaySplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getGenesSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getGenesMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getRegularProfilesIDsByCondition(long currentProfileId, int phenotypeMimNumber, int offset, int limit) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getProfilesMyFollowers(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }
}
