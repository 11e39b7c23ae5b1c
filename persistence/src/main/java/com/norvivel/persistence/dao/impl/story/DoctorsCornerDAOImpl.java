/*
 * Spring repository for DoctorsCorner entities with Long ids. All its operations come from the
 * generic Hibernate DAO it extends.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.DoctorsCornerDAO;
import com.norvivel.persistence.models.story.DoctorsCorner;

@Repository
public class DoctorsCornerDAOImpl extends GenericDaoHibernateImpl<DoctorsCorner, Long> implements DoctorsCornerDAO {
}
