/*
 * Plain value holder with no persistence annotations. It carries a story id, the box title, story
 * title, body and call-to-action texts, and a condition name.
 */
package com.norvivel.persistence.models.publicstory;

/** A story shown to the public: the texts from the public stories workbook and the name of its condition. */
public class PublicStory {

    /**
     * Primitive long, so the value is 0 until setStoryId is called.
     */
    private long storyId;

    private String boxTitle;

    private String storyTitle;

    private String storyBody;

    /**
     * The call-to-action text, kept apart from the body.
     */
    private String storyCTA;

    /**
     * Holds the condition's name as text rather than an id or an object reference.
     */
    private String conditionName;

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public String getBoxTitle() {
        return boxTitle;
    }

    public void setBoxTitle(String boxTitle) {
        this.boxTitle = boxTitle;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStoryBody() {
        return storyBody;
    }

    public void setStoryBody(String storyBody) {
        this.storyBody = storyBody;
    }

    public String getStoryCTA() {
        return storyCTA;
    }

    public void setStoryCTA(String storyCTA) {
        this.storyCTA = storyCTA;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }
}
