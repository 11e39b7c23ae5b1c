/*
 * Data access for ArticleAction with only the generic methods.
 */
package com.norvivel.persistence.dao.article;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.articles.ArticleAction;

public interface ArticleActionDAO extends GenericDao<ArticleAction, Long> {
}
