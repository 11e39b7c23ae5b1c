/*
 * Declares TargetStory lookups keyed by timeline id and profile, URL, or MIM number, plus a
 * no-argument reloadData.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.psp.TargetStory;

import java.util.List;

public interface PSPService {

    List<TargetStory> getTargetStories(int timelineId, long profileId);

    void reloadData();

    TargetStory getStoryByURL(int timelineId, String url);

    /**
     * The first argument is named conditionId here, while the other two lookups take timelineId.
     */
    List<TargetStory> getTargetStoriesByPhenotypeMimNumber(int conditionId, int mimNumber);
}
