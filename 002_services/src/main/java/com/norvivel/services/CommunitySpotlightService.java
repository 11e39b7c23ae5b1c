package com.norvivel.services;

import com.norvivel.persistence.models.articles.Article;

import java.util.List;

/**
 * Article lookups per user type, by key or as a list with a limit argument.
 */
public interface CommunitySpotlightService
{
	void reloadData();
	
	Article getArticleByKey(int userType, String key);
	
	List<Article> getArticles(int userType, int limit);
}
