package com.norvivel.services;

import com.norvivel.persistence.models.psp.TargetStory;

import java.util.List;

public interface RssNewsFeedService {

    List<String> getRssNewsFeedURLs(int phenotypeMimNumber, int tpcId);

    void reloadData();
    List<TargetStory> getTargetStoriesByPhenotypeMimNumber(int tpcId, int phenotypeMimNumber);

    /**
     * Needs both a TPC id and a phenotype MIM number, unlike PSPService.getStoryByURL.
     */
    TargetStory getStoryByURL(int tpcId, int phenotypeMimNumber, String url);

}
