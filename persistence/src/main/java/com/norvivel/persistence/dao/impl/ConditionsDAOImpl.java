/*
 * Looks up conditions by MIM number or by name, and lists the active ones. The single lookups
 * order by id and cap the result at one row, so duplicates cannot make uniqueResult throw, and no
 * match returns null. The active list sorts by name, with id breaking ties.
 */
package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ConditionsDAO;
import com.norvivel.persistence.models.Conditions;

@Repository
public class ConditionsDAOImpl extends GenericDaoHibernateImpl<Conditions, Integer> implements ConditionsDAO {

    public Conditions getConditionsByMIM(int phenotypeMimNumber) {
        return getCurrentSession().createQuery("from Conditions c where c.phenotypeMimNumber = :mim order by c.id", Conditions.class)
                .setParameter("mim", phenotypeMimNumber).setMaxResults(1).uniqueResult();
    }

    public Conditions getConditionByName(String name) {
        return getCurrentSession().createQuery("from Conditions c where c.name = :name order by c.id", Conditions.class)
                .setParameter("name", name).setMaxResults(1).uniqueResult();
    }

    public List<Conditions> getActiveConditions() {
        return getCurrentSession().createQuery("from Conditions c where c.active = true order by c.name, c.id", Conditions.class).list();
    }
}
