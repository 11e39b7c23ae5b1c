/*
 * JPA entity for comment_like rows: one profile's like of one Comment, with its time.
 */
package com.norvivel.persistence.models.story;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "comment_like")
public class CommentLike {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many likes can point at one comment, and the foreign key is held here.
     */
    @ManyToOne
    private Comment comment;

    /**
     * Plain id: nothing in the mapping stops the same profile from liking the same comment twice.
     */
    private long profileId;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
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
