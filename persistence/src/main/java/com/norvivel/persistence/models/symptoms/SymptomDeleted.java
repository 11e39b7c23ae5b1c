/*
 * Maps the symptom_deleted table, recording which profile removed which SymptomsItem and when.
 */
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

    /**
     * A plain id rather than a Profile link, so no foreign key to the profile is mapped.
     */
    private long profileId;

    @ManyToOne
    private SymptomsItem symptomsItem;

    private Timestamp deleteTime;
}
