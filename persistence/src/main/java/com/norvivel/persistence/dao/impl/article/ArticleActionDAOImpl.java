/*
 * Spring repository for ArticleAction entities with Long ids. It declares nothing of its own, so
 * every operation it offers comes from the generic Hibernate DAO it extends.
 */
package com.norvivel.persistence.dao.impl.article;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.article.ArticleActionDAO;
import com.norvivel.persistence.models.articles.ArticleAction;

@Repository
public class ArticleActionDAOImpl extends GenericDaoHibernateImpl<ArticleAction, Long> implements ArticleActionDAO {
}
