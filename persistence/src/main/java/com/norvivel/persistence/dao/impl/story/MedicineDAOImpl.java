/*
 * Spring repository for Medicine entities with Long ids, adding nothing to the generic Hibernate
 * DAO it extends.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicineDAO;
import com.norvivel.persistence.models.story.Medicine;

@Repository
public class MedicineDAOImpl extends GenericDaoHibernateImpl<Medicine, Long> implements MedicineDAO {
}
