/*
 * Declares four searches, each taking a query string with from and limit. Profile and story
 * searches return ids as List<Long>, while article and graph searches return model objects.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.articles.Article;
import com.norvivel.persistence.models.search.SearchGraphModel;

import java.util.List;

public interface GlobalSearchService {

    List<Long> searchInProfiles(int conditionID, String query, int from, int limit, int gender);

    List<Long> searchInStories(int conditionID, String query, int from, int limit, int timeline);

    List<Article> searchInArticles(String query, int from, int limit, int timeline);

    /**
     * ruleResults is passed in with the same SearchGraphModel element type the method returns.
     */
    List<SearchGraphModel> searchInGraphs(String query, int loggedUser, List<SearchGraphModel> ruleResults, int from, int limit);
}
