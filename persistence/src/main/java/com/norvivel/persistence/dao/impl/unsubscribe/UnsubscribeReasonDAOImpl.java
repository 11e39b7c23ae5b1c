/*
 * Loads UnsubscribeReason entities for a list of Integer ids through the current Hibernate session
 * and returns them sorted by id.
 */
package com.norvivel.persistence.dao.impl.unsubscribe;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.unsubscribe.UnsubscribeReasonDAO;
import com.norvivel.persistence.models.unsubscribe.UnsubscribeReason;

@Repository
public class UnsubscribeReasonDAOImpl extends GenericDaoHibernateImpl<UnsubscribeReason, Integer> implements UnsubscribeReasonDAO {

    public List<UnsubscribeReason> getUnsubscribeReasons(List<Integer> ids) {
        // Null or empty ids return a new empty list before any query runs, so no IN clause with no
        // values is ever built.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<UnsubscribeReason>();
        }
        return getCurrentSession().createQuery("from UnsubscribeReason r where r.id in (:ids) order by r.id", UnsubscribeReason.class)
                .setParameterList("ids", ids).list();
    }
}
