/*
 * Spring repository for NotebookCommentLike entities with Long ids. All its operations come from
 * the generic Hibernate DAO it extends.
 */
package com.norvivel.persistence.dao.impl.notebook;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notebook.NotebookCommentLikeDAO;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;

@Repository
public class NotebookCommentLikeDAOImpl extends GenericDaoHibernateImpl<NotebookCommentLike, Long> implements NotebookCommentLikeDAO {
}
