package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.articles.ArticleComment;

public interface ArticleCommentsDAO extends GenericDao<ArticleComment, Long> {

    /** The comments on the article, oldest first. */
    List<ArticleComment> getComments(String articleKey);

    /** The number of comments on the article. */
    long getCommentsCount(String articleKey);
}
