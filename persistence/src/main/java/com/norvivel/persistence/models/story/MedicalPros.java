/*
 * JPA entity for medical_pros rows: a rating linked to a shared MedicalFacility and a shared
 * MedicalProcedure, plus a professional named as free text.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A review of care: a facility, a procedure or a healthcare professional, rated 1 to 5. */
@Entity
@Table(name = "medical_pros")
public class MedicalPros {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * No cascade, so the facility must already be persisted before this review is flushed.
     */
    @ManyToOne
    private MedicalFacility medicalFacility;

    /**
     * No cascade here either; the procedure must already exist as a row.
     */
    @ManyToOne
    private MedicalProcedure medicalProcedure;

    /**
     * Kept as free text, not a link to another entity.
     */
    private String healthcareProfessional;

    /**
     * Primitive int, so it is 0 until setRating is called; the setter accepts any value.
     */
    private int rating;

    public void setMedicalFacility(MedicalFacility medicalFacility) {
        this.medicalFacility = medicalFacility;
    }

    public void setMedicalProcedure(MedicalProcedure medicalProcedure) {
        this.medicalProcedure = medicalProcedure;
    }

    public void setHealthcareProfessional(String healthcareProfessional) {
        this.healthcareProfessional = healthcareProfessional;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
