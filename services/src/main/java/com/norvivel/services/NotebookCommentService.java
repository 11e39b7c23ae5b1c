/*
 * NotebookComment service on AbstractServices, with a like action keyed by comment and profile id,
 * and a lookup from a like id back to its comment.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notebook.NotebookComment;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;

import java.io.Serializable;

public interface NotebookCommentService<ID extends Serializable> extends AbstractServices<NotebookComment, ID>
{
    NotebookCommentLike like(long commentID, long profileID);
    NotebookComment getCommentByLikeId(long likeID);
}
