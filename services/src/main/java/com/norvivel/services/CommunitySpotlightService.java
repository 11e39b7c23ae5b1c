package com.norvivel.services;

import com.norvivel.persistence.models.articles.Article;

import java.util.List;

/**
 * Article lookups per TPC, by key or as the list for a condition (phenotype MIM number).
 */
public interface CommunitySpotlightService
{
	void reloadData();
	
	Article getArticleByKey(int tpcId, String articleKey);
	
	List<Article> getArticles(int phenotypeMimNumber, int tpcId);
}
