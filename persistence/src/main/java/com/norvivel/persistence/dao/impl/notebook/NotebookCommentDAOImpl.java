/*
 * Records likes on notebook comments and finds the comment behind a like, through the current
 * Hibernate session. addCommentLike looks before it writes, so one profile keeps a single like per
 * comment.
 */
package com.norvivel.persistence.dao.impl.notebook;

import java.sql.Timestamp;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notebook.NotebookCommentDAO;
import com.norvivel.persistence.models.notebook.NotebookComment;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;

@Repository
public class NotebookCommentDAOImpl extends GenericDaoHibernateImpl<NotebookComment, Long> implements NotebookCommentDAO {

    public NotebookCommentLike addCommentLike(long commentId, long profileId) {
        // An existing like by this profile on this comment is returned as it is, the lowest id if
        // there are several, so a repeated call saves nothing new.
        NotebookCommentLike like = getCurrentSession().createQuery("from NotebookCommentLike l where l.comment.id = :comment and l.profileId = :profile"
                + " order by l.id", NotebookCommentLike.class)
                .setParameter("comment", commentId).setParameter("profile", profileId).setMaxResults(1).uniqueResult();
        if (like != null) {
            return like;
        }
        NotebookComment comment = findById(commentId);
        // An unknown comment id gives null and saves no like.
        if (comment == null) {
            return null;
        }
        like = new NotebookCommentLike();
        like.setComment(comment);
        like.setProfileId(profileId);
        like.setCreateTime(new Timestamp(System.currentTimeMillis()));
        getCurrentSession().save(like);
        return like;
    }

    public NotebookComment getCommentLikedBy(long likeId) {
        // Null when no like has that id.
        return getCurrentSession().createQuery("select l.comment from NotebookCommentLike l where l.id = :like", NotebookComment.class)
                .setParameter("like", likeId).uniqueResult();
    }
}
