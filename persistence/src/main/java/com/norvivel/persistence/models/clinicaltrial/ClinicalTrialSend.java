/*
 * Maps a record of a clinical trial sent to a profile: the profile id, the condition's phenotype
 * MIM number, the trial id string, a liked flag, the send time and an optional expiry. The links
 * are plain values rather than entity joins.
 */
package com.norvivel.persistence.models.clinicaltrial;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A clinical trial sent to a profile; expires null means it does not expire. */
@Entity
@Table(name = "clinical_trial_send")
public class ClinicalTrialSend {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private int phenotypeMimNumber;

    private String trialId;

    /**
     * A primitive, so a row starts as not liked until setLiked is called.
     */
    private boolean liked;

    private Timestamp sendTime;

    private Timestamp expires;

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Pass null for a trial that never expires.
     */
    public void setExpires(Timestamp expires) {
        this.expires = expires;
    }
}
