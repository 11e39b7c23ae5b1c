/*
 * Read-only service for CommentLike entities, declaring nothing beyond ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.CommentLike;

import java.io.Serializable;

public interface CommentLikeService<ID extends Serializable>
        extends ReadOnlyServices<CommentLike, ID> {

}
