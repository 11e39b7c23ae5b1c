package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.Role;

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
        return getCurrentSession().createQuery("select distinct p.id from Profile p join p.conditions c where c.phenotypeMimNumber = :mim"
                + " and p.id <> :current and (p.role is null or p.role <> :hcp) order by p.id", Long.class)
                .setParameter("mim", phenotypeMimNumber).setParameter("current", currentProfileId).setParameter("hcp", Role.HCP)
                .setFirstResult(offset).setMaxResults(limit).list();
    }

    public List<Long> getProfilesMyFollowers(long profileId) {
        return getCurrentSession().createQuery("select f.id from Profile p join p.followers f where p.id = :id order by f.id", Long.class)
                .setParameter("id", profileId).list();
    }
}
