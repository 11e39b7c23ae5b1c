package com.norvivel.services;

import com.norvivel.persistence.models.articles.ArticleAction;
import com.norvivel.persistence.models.articles.ArticleActionEnum;

import java.io.Serializable;

public interface ArticleActionService<ID extends Serializable> extends AbstractServices<ArticleAction, ID> {
    /**
     * articleId is a long here, while the comment and like services take article ids as Strings,
     * so callers must convert between the two.
     */
    void addAction(String username, long articleId, ArticleActionEnum articleAction);
}
