/*
 * JPA entity for medicine_whyitgiven rows, each linking to one Reason. Medicine entries share
 * these rows through the medicine_whyitgiven_links join table.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A reason a medicine is given. */
@Entity
@Table(name = "medicine_whyitgiven")
public class MedicineWhyitgiven {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many rows can point at the same Reason. No cascade is declared, so the Reason must already
     * be persisted.
     */
    @ManyToOne
    private Reason reason;

    public void setReason(Reason reason) {
        this.reason = reason;
    }
}
