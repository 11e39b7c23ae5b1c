package com.norvivel.persistence.dao.notebook;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notebook.NotebookComment;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;

public interface NotebookCommentDAO extends GenericDao<NotebookComment, Long> {

    /** The profile's like of the comment, stored unless it exists; null when there is no such comment. */
    NotebookCommentLike addCommentLike(long commentId, long profileId);

    /** The comment that the like is on, or null. */
    NotebookComment getCommentLikedBy(long likeId);
}
