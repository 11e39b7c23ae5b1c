/*
 * JPA entity for notebook_comment_like rows: one profile's like of one NotebookComment, with its
 * time.
 */
package com.norvivel.persistence.models.notebook;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "notebook_comment_like")
public class NotebookCommentLike {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many likes can point at one comment, and the foreign key is held here.
     */
    @ManyToOne
    private NotebookComment comment;

    /**
     * Plain id: nothing in the mapping stops one profile from liking the same comment twice.
     */
    private long profileId;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setComment(NotebookComment comment) {
        this.comment = comment;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
