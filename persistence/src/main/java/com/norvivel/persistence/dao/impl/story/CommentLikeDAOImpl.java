/*
 * Spring repository for CommentLike entities with Long ids. All its operations come from the
 * generic Hibernate DAO it extends.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.CommentLikeDAO;
import com.norvivel.persistence.models.story.CommentLike;

@Repository
public class CommentLikeDAOImpl extends GenericDaoHibernateImpl<CommentLike, Long> implements CommentLikeDAO {
}
