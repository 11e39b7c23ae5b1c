/*
 * Repository bean for AffiliateUserCallback entities. Every method is the inherited generic
 * Hibernate access; it defines no queries of its own.
 */
package com.norvivel.persistence.dao.impl.affiliate;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.affiliate.AffiliateUserCallbackDAO;
import com.norvivel.persistence.models.affiliate.AffiliateUserCallback;

@Repository
public class AffiliateUserCallbackDAOImpl extends GenericDaoHibernateImpl<AffiliateUserCallback, Long> implements AffiliateUserCallbackDAO {
}
