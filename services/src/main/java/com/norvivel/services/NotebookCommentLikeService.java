/*
 * NotebookCommentLike service built on ReadOnlyServices, adding no methods of its own.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notebook.NotebookCommentLike;

import java.io.Serializable;

public interface NotebookCommentLikeService<ID extends Serializable> extends ReadOnlyServices<NotebookCommentLike, ID>
{
}
