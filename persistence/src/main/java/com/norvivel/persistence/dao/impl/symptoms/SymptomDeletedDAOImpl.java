/*
 * Spring repository for SymptomDeleted entities with Long ids. All of its behaviour comes from
 * GenericDaoHibernateImpl.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomDeletedDAO;
import com.norvivel.persistence.models.symptoms.SymptomDeleted;

@Repository
public class SymptomDeletedDAOImpl extends GenericDaoHibernateImpl<SymptomDeleted, Long> implements SymptomDeletedDAO {
}
