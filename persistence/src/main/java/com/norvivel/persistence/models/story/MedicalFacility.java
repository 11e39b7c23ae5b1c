/*
 * JPA entity for medical_facility rows, holding a name that MedicalPros reviews point at through a
 * many-to-one link.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "medical_facility")
public class MedicalFacility {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
