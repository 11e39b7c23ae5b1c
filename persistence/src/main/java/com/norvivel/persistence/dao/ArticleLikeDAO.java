package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.articles.ArticleLike;

public interface ArticleLikeDAO extends GenericDao<ArticleLike, Long> {

    /** Stores the profile's like of the article unless it already likes it. */
    void addLike(String articleKey, long profileId);

    /** Whether the profile likes the article. */
    boolean hasLike(String articleKey, long profileId);

    /** The number of likes of the article. */
    long likesCount(String articleKey);

    /** The likes of the article, oldest first. */
    List<ArticleLike> getLikes(String articleKey);
}
