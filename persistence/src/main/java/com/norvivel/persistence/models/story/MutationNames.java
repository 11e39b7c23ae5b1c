/*
 * Maps the mutation_names table: one name per row, tied to a condition by its phenotypeMimNumber,
 * with an identity-generated id.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A mutation name known for a condition. */
@Entity
@Table(name = "mutation_names")
public class MutationNames {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    /**
     * A primitive int, so a row always carries a number; a new object that is never set holds 0.
     */
    private int phenotypeMimNumber;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhenotypeMimNumber(int phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }
}
