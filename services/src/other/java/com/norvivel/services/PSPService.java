/*
 * Supplies TargetStory records per profile, by URL or by phenotype MIM number, and reloads them.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.psp.TargetStory;

import java.util.List;

public interface PSPService {

    List<TargetStory> getTargetStories(long profileId);
    TargetStory getStoryByURL(String url);
    List<TargetStory> getTargetStoriesByPhenotypeMimNumber(int mimNumber);
    void reloadData();
}
