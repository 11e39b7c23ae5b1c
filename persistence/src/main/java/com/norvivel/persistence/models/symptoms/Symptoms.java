/*
 * Maps the symptoms table, which links a Profile to a SymptomsItem it has, with a creation time.
 */
package com.norvivel.persistence.models.symptoms;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import com.norvivel.persistence.models.Profile;

/** A symptom a profile has. */
@Entity
@Table(name = "symptoms")
public class Symptoms {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @ManyToOne
    private Profile profile;

    /**
     * Both links are many-to-one without cascade. The profile and the item must already be saved,
     * and deleting this row leaves them in place.
     */
    @ManyToOne
    private SymptomsItem symptomsItem;

    private Timestamp createTime;

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setSymptomsItem(SymptomsItem symptomsItem) {
        this.symptomsItem = symptomsItem;
    }
}
