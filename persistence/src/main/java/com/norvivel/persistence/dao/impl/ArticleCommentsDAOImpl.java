/*
 * Reads article comments by article key on the current session. The list orders by create time
 * with id as tie-breaker, so comments stamped in the same instant keep a stable order. The count
 * query returns one Long, which is 0 when the article has no comments.
 */
package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ArticleCommentsDAO;
import com.norvivel.persistence.models.articles.ArticleComment;

@Repository
public class ArticleCommentsDAOImpl extends GenericDaoHibernateImpl<ArticleComment, Long> implements ArticleCommentsDAO {

    public List<ArticleComment> getComments(String articleKey) {
        return getCurrentSession().createQuery("from ArticleComment c where c.articleKey = :key order by c.createTime, c.id", ArticleComment.class)
                .setParameter("key", articleKey).list();
    }

    public long getCommentsCount(String articleKey) {
        return getCurrentSession().createQuery("select count(c) from ArticleComment c where c.articleKey = :key", Long.class)
                .setParameter("key", articleKey).uniqueResult();
    }
}
