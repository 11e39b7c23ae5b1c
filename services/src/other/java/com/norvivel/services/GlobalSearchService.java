/*
 * Paged text search over profiles and stories, returning long ids, over articles, returning
 * Article objects, and over graphs, returning strings; the first three take a profile id to avoid.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.articles.Article;

import java.util.List;

public interface GlobalSearchService {

    List<Long> searchInProfiles(String name, int page, int limit, int profileIdToAvoid);

    List<Long> searchInStories(String textToSearch, int page, int limit, int profileIdToAvoid);

    List<Article> searchInArticles(String textToSearch, int page, int limit, int profileIdToAvoid);

    /**
     * Argument order differs from its siblings: limit comes before page here, and a list of query
     * types narrows the graph search.
     */
    List<String> searchInGraphs(String term, int condition, List<String> queryTypes, int limit, int page);

}
