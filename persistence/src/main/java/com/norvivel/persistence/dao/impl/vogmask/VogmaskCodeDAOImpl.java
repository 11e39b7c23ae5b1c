/*
 * Picks VogmaskCode rows either as the next one not marked used or as the one a user owns; each
 * query is ordered by id.
 */
package com.norvivel.persistence.dao.impl.vogmask;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.vogmask.VogmaskCodeDAO;
import com.norvivel.persistence.models.vogmask.VogmaskCode;

@Repository
public class VogmaskCodeDAOImpl extends GenericDaoHibernateImpl<VogmaskCode, Integer> implements VogmaskCodeDAO {

    public VogmaskCode getNextUnusedVogmaskCode() {
        // Capping the result at one row lets uniqueResult take the lowest id without a non-unique
        // error; it is null when every code is used.
        return getCurrentSession().createQuery("from VogmaskCode where used = false order by id", VogmaskCode.class)
                .setMaxResults(1).uniqueResult();
    }

    public VogmaskCode getVogmaskCodeByUserId(long userId) {
        // The lowest-id code the user owns, or null.
        return getCurrentSession().createQuery("from VogmaskCode where owner_user_id = :user order by id", VogmaskCode.class)
                .setParameter("user", userId).setMaxResults(1).uniqueResult();
    }
}
