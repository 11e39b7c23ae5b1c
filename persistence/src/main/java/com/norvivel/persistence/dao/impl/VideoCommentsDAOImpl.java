/*
 * Reads comments on a video by its int id on the current session. The list orders by create time
 * with id as tie-breaker, so equal timestamps keep a stable order. The count query returns one
 * Long.
 */
package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.VideoCommentsDAO;
import com.norvivel.persistence.models.VideoComment;

@Repository
public class VideoCommentsDAOImpl extends GenericDaoHibernateImpl<VideoComment, Long> implements VideoCommentsDAO {

    public long getCommentsCount(int videoId) {
        return getCurrentSession().createQuery("select count(c) from VideoComment c where c.videoId = :video", Long.class)
                .setParameter("video", videoId).uniqueResult();
    }

    public List<VideoComment> getComments(int videoId) {
        return getCurrentSession().createQuery("from VideoComment c where c.videoId = :video order by c.createTime, c.id", VideoComment.class)
                .setParameter("video", videoId).list();
    }
}
