package com.norvivel.persistence.customdaosupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Runs the HQL of a chart: {@code :tpc} is bound to the TPC id (-1 = every TPC, written in the
 * HQL as {@code (:tpc = -1 or x.tpcId = :tpc)}), {@code :mims} to the condition MIM numbers, and
 * the extra arguments as name/value pairs (a collection value binds a list). No MIM numbers give
 * no rows.
 */
public final class ChartQuery {

    private ChartQuery() {
    }

    public static List<Object[]> rows(Session session, String hql, int tpcId, int[] phenotypeMimNumbers, Object... params) {
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<Object[]>();
        }
        Query<Object[]> query = session.createQuery(hql, Object[].class)
                .setParameter("tpc", tpcId).setParameterList("mims", GenericDaoHibernateImpl.ints(phenotypeMimNumbers));
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] instanceof Collection) {
                query.setParameterList((String) params[i], (Collection<?>) params[i + 1]);
            } else {
                query.setParameter((String) params[i], params[i + 1]);
            }
        }
        return query.list();
    }
}
