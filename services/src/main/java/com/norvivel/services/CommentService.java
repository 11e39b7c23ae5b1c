/*
 * Declares comment operations on top of the generic AbstractServices contract, keyed by long
 * comment, profile and like ids.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;

import java.io.Serializable;

public interface CommentService<ID extends Serializable>
        extends AbstractServices<Comment, ID> {
    /**
     * Returns a CommentLike, whereas StoryService.like returns a Like.
     */
    CommentLike like(long commentId, long profileId);
    /**
     * Takes a like's id rather than a comment id.
     */
    Comment getCommentByLikeId(long likeID);
}
