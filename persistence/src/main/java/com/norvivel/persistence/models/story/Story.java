/*
 * Maps the story table: a post by a Profile within a TPC and a condition. Its StoryTag holds the
 * details that depend on the kind of post, and the tag is saved and removed along with the story.
 * Comments and reviewing stories are inverse sets, filled from their own foreign keys. Medias go
 * through the story_medias join table. getProfileId and hasAnsweredBy read through the nullable
 * profile and tag chain without throwing.
 */
package com.norvivel.persistence.models.story;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import com.norvivel.persistence.models.Media;
import com.norvivel.persistence.models.Profile;

/** A post. referencedStory is the story a review points to; referencedStories are the reviews of this story. */
@Entity
@Table(name = "story")
public class Story {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * May be null; getProfileId turns that case into 0.
     */
    @ManyToOne
    private Profile profile;

    private int phenotypeMimNumber;

    private int tpcId;

    /**
     * An int flag rather than a boolean; nothing in this class limits it to 0 and 1.
     */
    private int hidden;

    @Column(length = 10000)
    private String note;

    private Timestamp createTime;

    private Timestamp updateTime;

    /**
     * CascadeType.ALL: persisting, merging or removing the story does the same to its tag. The tag
     * cascades on to its detail part, so one save writes the whole chain.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private StoryTag storyTag;

    /**
     * Inverse side of Comment's post field. A comment is linked by setting that field, not by
     * adding it to this set.
     */
    @OneToMany(mappedBy = "post")
    private Set<Comment> comments = new HashSet<Comment>();

    /**
     * Owning side of the review link: a review row stores here the id of the story it points to.
     */
    @ManyToOne
    private Story referencedStory;

    /**
     * Filled from other stories whose referencedStory is this one; adding a story here alone
     * persists nothing.
     */
    @OneToMany(mappedBy = "referencedStory")
    private Set<Story> referencedStories = new HashSet<Story>();

    /**
     * Each row of story_medias pairs a story_id with a media_id. Removing a media from the set
     * deletes only that pairing row, not the media itself.
     */
    @ManyToMany
    @JoinTable(name = "story_medias", joinColumns = @JoinColumn(name = "story_id"), inverseJoinColumns = @JoinColumn(name = "media_id"))
    private Set<Media> medias = new HashSet<Media>();

    public Long getId() {
        return id;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public int getPhenotypeMimNumber() {
        return phenotypeMimNumber;
    }

    public void setPhenotypeMimNumber(int phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public int getTpcId() {
        return tpcId;
    }

    public void setTpcId(int tpcId) {
        this.tpcId = tpcId;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public StoryTag getStoryTag() {
        return storyTag;
    }

    public void setStoryTag(StoryTag storyTag) {
        this.storyTag = storyTag;
    }

    public Set<Comment> getComments() {
        return comments;
    }

    public void setReferencedStory(Story referencedStory) {
        this.referencedStory = referencedStory;
    }

    public Set<Story> getReferencedStories() {
        return referencedStories;
    }

    public Set<Media> getMedias() {
        return medias;
    }

    /** The owner's id, 0 when the story has no profile. */
    public long getProfileId() {
        // With a profile whose id is 42 the result is 42; with no profile it is 0 rather than a
        // null pointer error.
        return profile == null ? 0 : profile.getId();
    }

    /** Whether the given comment is the answer of this story's Doctors Corner. */
    public boolean hasAnsweredBy(long commentId) {
        // Each null check short-circuits the next, so a missing tag, a missing Doctors Corner part
        // or a missing answer id gives false. The last step compares the answer id numerically
        // with the argument: an answer of 15 against 15 gives true.
        return storyTag != null && storyTag.getDoctorsCorner() != null
                && storyTag.getDoctorsCorner().getAnswerCommentId() != null
                && storyTag.getDoctorsCorner().getAnswerCommentId() == commentId;
    }
}
