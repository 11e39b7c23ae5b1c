package com.norvivel.services;

import com.norvivel.persistence.models.articles.ArticleLike;

import java.io.Serializable;
import java.util.List;

public interface ArticleLikeService<ID extends Serializable> extends AbstractServices<ArticleLike, ID> {
    /**
     * profileId is a long and articleId a String, as in ArticleActionService.
     */
    void addLike(String articleId, long profileId);
    boolean hasLike(String articleId, long profileId);
    long likesCount(String articleId);
    List<ArticleLike> getLikes(String articleId);
}
