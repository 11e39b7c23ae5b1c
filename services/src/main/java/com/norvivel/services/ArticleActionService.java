package com.norvivel.services;

import com.norvivel.persistence.models.articles.ArticleAction;
import com.norvivel.persistence.models.articles.ArticleActionEnum;

import java.io.Serializable;

public interface ArticleActionService<ID extends Serializable> extends AbstractServices<ArticleAction, ID> {
    /**
     * The article is given by its String key, as in the comment and like services; profileId is
     * the owner of the action.
     */
    void addAction(String articleKey, long profileId, ArticleActionEnum articleAction);
}
