/*
 * Spring repository for MedicineWhyitgiven entities with Long ids, adding nothing to the generic
 * Hibernate DAO it extends.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicineWhyitgivenDAO;
import com.norvivel.persistence.models.story.MedicineWhyitgiven;

@Repository
public class MedicineWhyitgivenDAOImpl extends GenericDaoHibernateImpl<MedicineWhyitgiven, Long> implements MedicineWhyitgivenDAO {
}
