/*
 * Extends the generic entity services for ArticleComment with a listing and a count of comments
 * keyed by a String article id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.articles.ArticleComment;

import java.io.Serializable;
import java.util.List;

public interface ArticleCommentsService<ID extends Serializable> extends AbstractServices<ArticleComment, ID> {
    List<ArticleComment> getComments(String articleId);
    long getCommentsCount(String articleId);
}
