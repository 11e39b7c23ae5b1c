/*
 * JPA entity for notebook_comment rows: a comment on one NotebookRecord by a profile, with up to
 * 10000 characters of text and a creation time.
 */
package com.norvivel.persistence.models.notebook;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "notebook_comment")
public class NotebookComment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many comments can point at one record, and the foreign key is kept in this table.
     */
    @ManyToOne
    private NotebookRecord notebookRecord;

    /**
     * Stored as a plain profile id rather than a mapped association.
     */
    private long ownerProfileId;

    /**
     * The length only sizes the column when the schema is generated from the mapping; longer text
     * is not cut off here.
     */
    @Column(length = 10000)
    private String text;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setNotebookRecord(NotebookRecord notebookRecord) {
        this.notebookRecord = notebookRecord;
    }

    public void setOwnerProfileId(long ownerProfileId) {
        this.ownerProfileId = ownerProfileId;
    }
}
