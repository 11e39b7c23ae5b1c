/*
 * Declares read access to PublicStory data: all of it as a Hashtable keyed by long story id, plus
 * lookups by a single id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.publicstory.PublicStory;

import java.util.Hashtable;

public interface PublicStoriesService {
    Hashtable<Long, PublicStory> getAll();

    @Deprecated
    public boolean exist(long storyId);

    PublicStory getPublicStoryData(long storyId);
}
