/*
 * Spring repository for Like entities with Long ids, adding nothing to the generic Hibernate DAO
 * it extends.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.LikeDAO;
import com.norvivel.persistence.models.story.Like;

@Repository
public class LikeDAOImpl extends GenericDaoHibernateImpl<Like, Long> implements LikeDAO {
}
