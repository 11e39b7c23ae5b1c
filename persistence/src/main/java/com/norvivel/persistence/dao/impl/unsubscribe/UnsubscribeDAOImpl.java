/*
 * Hibernate repository for Unsubscribe entities keyed by Long; it adds nothing to what
 * GenericDaoHibernateImpl supplies.
 */
package com.norvivel.persistence.dao.impl.unsubscribe;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.unsubscribe.UnsubscribeDAO;
import com.norvivel.persistence.models.unsubscribe.Unsubscribe;

@Repository
public class UnsubscribeDAOImpl extends GenericDaoHibernateImpl<Unsubscribe, Long> implements UnsubscribeDAO {
}
