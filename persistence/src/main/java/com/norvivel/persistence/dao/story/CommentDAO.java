package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;

public interface CommentDAO extends GenericDao<Comment, Long> {

    /** The profile's like of the comment, stored unless it exists; null when there is no such comment. */
    CommentLike addCommentLike(long commentId, long profileId);

    /** The comment that the like is on, or null. */
    Comment getCommentLikedBy(long likeId);
}
