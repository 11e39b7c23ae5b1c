/*
 * Counts distinct profiles per race through chartRows. The left join keeps profiles without a race
 * in a null-named group. Profiles with no user match only when the TPC id is -1.
 */
package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.RaceDAO;
import com.norvivel.persistence.models.Race;

@Repository
public class RaceDAOImpl extends GenericDaoHibernateImpl<Race, Integer> implements RaceDAO {

    public List<Object[]> getRaceSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(distinct p.id), x.name from Profile p left join p.race x join p.conditions c left join p.user u"
                + " where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc) group by x.name order by count(distinct p.id) desc, x.name", tpcId, phenotypeMimNumbers);
    }
}
