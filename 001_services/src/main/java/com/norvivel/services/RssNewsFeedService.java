package com.norvivel.services;

import com.norvivel.persistence.models.psp.TargetStory;

import java.util.List;

public interface RssNewsFeedService {

    List<String> getRssNewsFeedURLs(int conditionId, int timelineId);

    void reloadData();
    List<TargetStory> getTargetStoriesByPhenotypeMimNumber(int conditionId, int mimNumber);

    /**
     * Needs both condition and timeline ids, unlike PSPService.getStoryByURL, which takes only a
     * timeline.
     */
    TargetStory getStoryByURL(int conditionId, int timelineId, String url);

}
