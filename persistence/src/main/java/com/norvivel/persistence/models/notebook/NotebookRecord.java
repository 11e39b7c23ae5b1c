/*
 * JPA entity for notebook_record rows. Each row belongs to a profile by plain id and carries a
 * type, an optional phenotype number, two free strings and a creation time. Its three embedded
 * groups all store their columns in this same row. NotebookTypeEnum pairs each type with one of
 * the field names medicine, symptom or question.
 */
package com.norvivel.persistence.models.notebook;

import java.sql.Timestamp;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A record of a profile's notebook. Its value is the embedded field that bookType.getProperty() names. */
@Entity
@Table(name = "notebook_record")
public class NotebookRecord {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as the constant's name, for example the text Medicine. Renaming a NotebookTypeEnum
     * constant breaks reading rows that hold the old name, while reordering the constants does
     * not.
     */
    @Enumerated(EnumType.STRING)
    private NotebookTypeEnum bookType;

    private long ownerProfileId;

    /**
     * Boxed Integer, so a record with no phenotype keeps a null column rather than 0.
     */
    private Integer phenotypeMimNumber;

    private String additional1;

    private String additional2;

    private Timestamp createTime;

    /**
     * Embedded without attribute overrides, so its columns take the embeddable's field names, such
     * as medicineName and dosage. The three embeddables use distinct field names, so their columns
     * do not clash in notebook_record.
     */
    @Embedded
    private NotebookMedicine medicine;

    @Embedded
    private NotebookSymptom symptom;

    @Embedded
    private NotebookQuestion question;

    public Long getId() {
        return id;
    }

    public NotebookTypeEnum getBookType() {
        return bookType;
    }

    public void setBookType(NotebookTypeEnum bookType) {
        this.bookType = bookType;
    }

    public void setOwnerProfileId(long ownerProfileId) {
        this.ownerProfileId = ownerProfileId;
    }

    public void setPhenotypeMimNumber(Integer phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public void setAdditional1(String additional1) {
        this.additional1 = additional1;
    }

    public void setAdditional2(String additional2) {
        this.additional2 = additional2;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    /**
     * Includes only the id, type, owner, phenotype and the two extra strings. It leaves out
     * createTime and all embedded values.
     */
    @Override
    public String toString() {
        return "NotebookRecord[id=" + id + ", bookType=" + bookType + ", ownerProfileId=" + ownerProfileId
                + ", phenotypeMimNumber=" + phenotypeMimNumber + ", additional1=" + additional1 + ", additional2="
                + additional2 + "]";
    }
}
