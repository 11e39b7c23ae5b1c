package com.norvivel.persistence.models.symptoms;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A symptom a profile removed. */
@Entity
@Table(name = "symptom_deleted")
public class SymptomDeleted {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    @ManyToOne
    private SymptomsItem symptomsItem;

    private Timestamp deleteTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public SymptomsItem getSymptomsItem() {
        return symptomsItem;
    }

    public void setSymptomsItem(SymptomsItem symptomsItem) {
        this.symptomsItem = symptomsItem;
    }

    public Timestamp getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Timestamp deleteTime) {
        this.deleteTime = deleteTime;
    }
}
