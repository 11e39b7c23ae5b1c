/*
 * JPA entity for comment rows: text written by a Profile on a Story, with a creation time. Both
 * links are many-to-one, with their foreign keys in this table.
 */
package com.norvivel.persistence.models.story;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import com.norvivel.persistence.models.Profile;

@Entity
@Table(name = "comment")
public class Comment {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The story commented on; many comments share one story.
     */
    @ManyToOne
    private Story post;

    /**
     * A mapped Profile rather than a plain id, unlike the like entities, which store profileId as
     * a long.
     */
    @ManyToOne
    private Profile commentOwner;

    /**
     * The length only sizes the column when the schema is generated from the mapping.
     */
    @Column(length = 10000)
    private String text;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public Story getPost() {
        return post;
    }

    public void setPost(Story post) {
        this.post = post;
    }

    public Profile getCommentOwner() {
        return commentOwner;
    }

    public void setCommentOwner(Profile commentOwner) {
        this.commentOwner = commentOwner;
    }
}
