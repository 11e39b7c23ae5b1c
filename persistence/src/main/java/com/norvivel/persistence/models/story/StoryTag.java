/*
 * Maps the story_tag table: a StoryType plus seven one-to-one detail parts. Nothing in the setters
 * keeps the type and the filled part in step, so callers must set both. Every part is cascaded, so
 * saving or removing a tag does the same to whichever parts it holds.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/** The kind of a story and the part that holds its details (the one matching the type). */
@Entity
@Table(name = "story_tag")
public class StoryTag {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored by constant name. Renaming a StoryType constant breaks existing rows; reordering the
     * constants does not.
     */
    @Enumerated(EnumType.STRING)
    private StoryType type;

    /**
     * Like every part below, this uses CascadeType.ALL. Persisting the tag persists a new part,
     * and removing the tag removes the part. Without orphanRemoval, the row of a part that has
     * been replaced stays in the database.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private DoctorsCorner doctorsCorner;

    @OneToOne(cascade = CascadeType.ALL)
    private SymptomsPost symptomsPost;

    @OneToOne(cascade = CascadeType.ALL)
    private Medicine medicine;

    @OneToOne(cascade = CascadeType.ALL)
    private Worksforme worksforme;

    @OneToOne(cascade = CascadeType.ALL)
    private Milestone milestone;

    @OneToOne(cascade = CascadeType.ALL)
    private Spotlight spotlight;

    @OneToOne(cascade = CascadeType.ALL)
    private MedicalPros medicalPros;

    public StoryType getType() {
        return type;
    }

    public void setType(StoryType type) {
        this.type = type;
    }

    /**
     * Story.hasAnsweredBy reads through this getter; a null here means the story has no answer to
     * match.
     */
    public DoctorsCorner getDoctorsCorner() {
        return doctorsCorner;
    }

    public void setDoctorsCorner(DoctorsCorner doctorsCorner) {
        this.doctorsCorner = doctorsCorner;
    }

    public SymptomsPost getSymptomsPost() {
        return symptomsPost;
    }

    public void setSymptomsPost(SymptomsPost symptomsPost) {
        this.symptomsPost = symptomsPost;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public Worksforme getWorksforme() {
        return worksforme;
    }

    public void setWorksforme(Worksforme worksforme) {
        this.worksforme = worksforme;
    }

    public Milestone getMilestone() {
        return milestone;
    }

    public void setMilestone(Milestone milestone) {
        this.milestone = milestone;
    }

    public Spotlight getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    public void setMedicalPros(MedicalPros medicalPros) {
        this.medicalPros = medicalPros;
    }
}
