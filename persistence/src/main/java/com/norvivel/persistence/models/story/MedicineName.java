/*
 * JPA entity for medicine_name rows: one name string that many Medicine entries share through a
 * many-to-one link.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "medicine_name")
public class MedicineName {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The mapping declares no uniqueness, so the same name can be stored twice.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
