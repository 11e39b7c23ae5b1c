/*
 * Spring repository for SymptomCategory entities with Integer ids. All of its behaviour comes from
 * GenericDaoHibernateImpl.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomsCategoryDAO;
import com.norvivel.persistence.models.symptoms.SymptomCategory;

@Repository
public class SymptomsCategoryDAOImpl extends GenericDaoHibernateImpl<SymptomCategory, Integer> implements SymptomsCategoryDAO {
}
