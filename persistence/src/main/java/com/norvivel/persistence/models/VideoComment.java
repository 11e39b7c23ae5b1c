/*
 * Maps a comment on a video: the video id and the profile id as plain numbers rather than entity
 * links, text up to 10000 characters, and a creation time. Only the video id and the text have
 * setters here.
 */
package com.norvivel.persistence.models;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "video_comment")
public class VideoComment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private int videoId;

    private long profileId;

    /**
     * The length of 10000 only sizes the schema column; nothing here shortens longer text.
     */
    @Column(length = 10000)
    private String text;

    private Timestamp createTime;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
