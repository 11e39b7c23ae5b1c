/*
 * Plain value holder with no persistence annotations, carrying a story id, a title, a URL and a
 * Media object for building links.
 */
package com.norvivel.persistence.models.psp;

import com.norvivel.persistence.models.Media;

/** A story offered as a link: its id, title, page URL and picture. */
public class TargetStory {

    /**
     * Primitive long, so the value is 0 until setStoryId is called.
     */
    private long storyId;

    private String title;

    private String url;

    /**
     * Holds whatever Media instance it is given; nothing is copied.
     */
    private Media media;

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
