/*
 * JPA entity for story_like rows: one profile's like of one Story, with its time.
 */
package com.norvivel.persistence.models.story;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A like of a story. Its HQL entity name is StoryLike, because LIKE is an HQL keyword. */
@Entity(name = "StoryLike")
@Table(name = "story_like")
public class Like {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many likes can point at one story, and the foreign key is held in story_like.
     */
    @ManyToOne
    private Story story;

    /**
     * Plain id: nothing in the mapping stops the same profile from liking the same story twice.
     */
    private long profileId;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public Story getStory() {
        return story;
    }

    public void setStory(Story story) {
        this.story = story;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
