/*
 * JPA entity for milestone rows. Each row holds a category, a subcategory, a date and two optional
 * progress records. The milestone owns and cascades both progress records, so saving or deleting
 * it saves or deletes them too.
 */
package com.norvivel.persistence.models.story;

import java.sql.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/** The milestone part of a story: a milestone reached on eventDate, or a CF or PKU progress entry. */
@Entity
@Table(name = "milestone")
public class Milestone {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Shared lookup rows with no cascade, so the category and subcategory must already be
     * persisted.
     */
    @ManyToOne
    private MilestoneCategory milestoneCategory;

    @ManyToOne
    private MilestoneSubcategory milestoneSubcategory;

    /**
     * java.sql.Date holds the day only, with no time of day.
     */
    private Date eventDate;

    /**
     * Owning side, with the foreign key in milestone. Cascade ALL lets a new CFProgress set here
     * be inserted with the milestone and removed with it. It is null when there is no CF entry.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private CFProgress cfprogress;

    /**
     * Same arrangement for PKU progress; it may be null alongside or instead of cfprogress.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private PKUProgress pkuprogress;

    public void setMilestoneCategory(MilestoneCategory milestoneCategory) {
        this.milestoneCategory = milestoneCategory;
    }

    public void setMilestoneSubcategory(MilestoneSubcategory milestoneSubcategory) {
        this.milestoneSubcategory = milestoneSubcategory;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public CFProgress getCfprogress() {
        return cfprogress;
    }

    /**
     * Setting a different object does not remove the old CFProgress row, since no orphan removal
     * is declared.
     */
    public void setCfprogress(CFProgress cfprogress) {
        this.cfprogress = cfprogress;
    }

    public PKUProgress getPkuprogress() {
        return pkuprogress;
    }

    public void setPkuprogress(PKUProgress pkuprogress) {
        this.pkuprogress = pkuprogress;
    }
}
