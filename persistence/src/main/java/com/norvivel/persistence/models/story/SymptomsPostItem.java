/*
 * Maps the symptoms_post_item table. Each item points at shared Reason and SymptomState rows
 * rather than owning them.
 */
package com.norvivel.persistence.models.story;

import java.sql.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** One symptom of a symptoms post: the symptom (reason), its state and when it began. */
@Entity
@Table(name = "symptoms_post_item")
public class SymptomsPostItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many items can share one Reason row. There is no cascade, so the Reason must already be
     * saved before the item is.
     */
    @ManyToOne
    private Reason reason;

    @ManyToOne
    private SymptomState state;

    /**
     * A java.sql.Date carries only the day, with no time of day.
     */
    private Date onsetDate;

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public SymptomState getState() {
        return state;
    }

    public void setState(SymptomState state) {
        this.state = state;
    }

    public void setOnsetDate(Date onsetDate) {
        this.onsetDate = onsetDate;
    }
}
