/*
 * Builds chart rows and id lists over profiles and their conditions. The four chart queries go
 * through chartRows and count distinct profile ids per age, gene, mutation or gene and mutation
 * pair. Genes and mutations are reached through the matched conditions, so one profile is counted
 * under each gene of each of its matching conditions. The id queries page through profiles sharing
 * one condition and read the followers collection.
 */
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
        // Age is the difference of calendar years, so a profile born in the last month of the
        // previous year already counts as 1. Birth years after the current one are filtered out,
        // so no age is negative.
        return chartRows("select count(distinct p.id), year(current_date) - year(p.birthday)"
                + " from Profile p join p.conditions c left join p.user u where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc)"
                + " and p.birthday is not null and year(p.birthday) <= year(current_date) group by year(current_date) - year(p.birthday)"
                + " order by year(current_date) - year(p.birthday)", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getGenesSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(distinct p.id), g.name from Profile p join p.conditions c join c.genes g left join p.user u"
                + " where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc) group by g.name order by count(distinct p.id) desc, g.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(distinct p.id), m.name from Profile p join p.conditions c join c.genes g join g.mutations m left join p.user u"
                + " where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc) group by m.name order by count(distinct p.id) desc, m.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getGenesMutationsSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Unlike the other charts, rows sort by gene and then mutation, not by count.
        return chartRows("select count(distinct p.id), g.name, m.name from Profile p join p.conditions c join c.genes g join g.mutations m left join p.user u"
                + " where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc) group by g.name, m.name order by g.name, m.name", tpcId, phenotypeMimNumbers);
    }

    public List<Long> getRegularProfilesIDsByCondition(long currentProfileId, int phenotypeMimNumber, int offset, int limit) {
        // The null role is tested on its own because p.role <> :hcp is not true for a null role in
        // SQL. Paging runs over ascending ids: offset 20 with limit 10 gives the 21st to 30th ids.
        return getCurrentSession().createQuery("select distinct p.id from Profile p join p.conditions c where c.phenotypeMimNumber = :mim"
                + " and p.id <> :current and (p.role is null or p.role <> :hcp) order by p.id", Long.class)
                .setParameter("mim", phenotypeMimNumber).setParameter("current", currentProfileId).setParameter("hcp", Role.HCP)
                .setFirstResult(offset).setMaxResults(limit).list();
    }

    /**
     * Follower ids come back in ascending order.
     */
    public List<Long> getProfilesMyFollowers(long profileId) {
        return getCurrentSession().createQuery("select f.id from Profile p join p.followers f where p.id = :id order by f.id", Long.class)
                .setParameter("id", profileId).list();
    }
}
