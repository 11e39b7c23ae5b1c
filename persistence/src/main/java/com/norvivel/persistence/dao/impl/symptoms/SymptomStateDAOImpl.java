/*
 * Spring repository for SymptomState entities, from the story model package, with Long ids. It
 * adds nothing to GenericDaoHibernateImpl.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomStateDAO;
import com.norvivel.persistence.models.story.SymptomState;

@Repository
public class SymptomStateDAOImpl extends GenericDaoHibernateImpl<SymptomState, Long> implements SymptomStateDAO {
}
