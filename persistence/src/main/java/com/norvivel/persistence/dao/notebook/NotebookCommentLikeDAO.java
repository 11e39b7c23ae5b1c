/*
 * Repository contract for NotebookCommentLike entities with Long ids, adding nothing to
 * GenericDao.
 */
package com.norvivel.persistence.dao.notebook;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;

public interface NotebookCommentLikeDAO extends GenericDao<NotebookCommentLike, Long> {
}
