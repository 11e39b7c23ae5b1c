/*
 * Records likes on story comments and finds the comment behind a like, through the current
 * Hibernate session. addCommentLike checks for an existing like before saving, so a profile keeps
 * one like per comment.
 */
package com.norvivel.persistence.dao.impl.story;

import java.sql.Timestamp;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.CommentDAO;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;

@Repository
public class CommentDAOImpl extends GenericDaoHibernateImpl<Comment, Long> implements CommentDAO {

    public CommentLike addCommentLike(long commentId, long profileId) {
        // An existing like by this profile on this comment, the lowest id among several, is
        // returned untouched, so a repeated call saves nothing.
        CommentLike like = getCurrentSession().createQuery("from CommentLike l where l.comment.id = :comment and l.profileId = :profile"
                + " order by l.id", CommentLike.class)
                .setParameter("comment", commentId).setParameter("profile", profileId).setMaxResults(1).uniqueResult();
        if (like != null) {
            return like;
        }
        Comment comment = findById(commentId);
        // An unknown comment id gives null and saves no like.
        if (comment == null) {
            return null;
        }
        like = new CommentLike();
        like.setComment(comment);
        like.setProfileId(profileId);
        like.setCreateTime(new Timestamp(System.currentTimeMillis()));
        getCurrentSession().save(like);
        return like;
    }

    public Comment getCommentLikedBy(long likeId) {
        // Null when no like has that id.
        return getCurrentSession().createQuery("select l.comment from CommentLike l where l.id = :like", Comment.class)
                .setParameter("like", likeId).uniqueResult();
    }
}
