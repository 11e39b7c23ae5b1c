/*
 * Spring repository that serves SymptomsItem entities with Integer ids. All of its behaviour comes
 * from GenericDaoHibernateImpl.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomsLeafDAO;
import com.norvivel.persistence.models.symptoms.SymptomsItem;

@Repository
public class SymptomsLeafDAOImpl extends GenericDaoHibernateImpl<SymptomsItem, Integer> implements SymptomsLeafDAO {
}
