/*
 * Records and reads article likes for an article key and profile id pair. addLike first calls
 * hasLike and writes a like stamped with the current time only when the count for that pair is
 * zero, so repeating the call leaves one row. The check and the insert run as two statements in
 * the caller's transaction. Counts come from count queries, and lists order by time, then id.
 */
package com.norvivel.persistence.dao.impl;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ArticleLikeDAO;
import com.norvivel.persistence.models.articles.ArticleLike;

@Repository
public class ArticleLikeDAOImpl extends GenericDaoHibernateImpl<ArticleLike, Long> implements ArticleLikeDAO {

    public void addLike(String articleKey, long profileId) {
        if (hasLike(articleKey, profileId)) {
            return;
        }
        ArticleLike like = new ArticleLike();
        like.setArticleKey(articleKey);
        like.setProfileId(profileId);
        like.setCreateTime(new Timestamp(System.currentTimeMillis()));
        create(like);
    }

    public boolean hasLike(String articleKey, long profileId) {
        return getCurrentSession().createQuery("select count(l) from ArticleLike l where l.articleKey = :key and l.profileId = :profile", Long.class)
                .setParameter("key", articleKey).setParameter("profile", profileId).uniqueResult() > 0;
    }

    public long likesCount(String articleKey) {
        return getCurrentSession().createQuery("select count(l) from ArticleLike l where l.articleKey = :key", Long.class)
                .setParameter("key", articleKey).uniqueResult();
    }

    public List<ArticleLike> getLikes(String articleKey) {
        return getCurrentSession().createQuery("from ArticleLike l where l.articleKey = :key order by l.createTime, l.id", ArticleLike.class)
                .setParameter("key", articleKey).list();
    }
}
