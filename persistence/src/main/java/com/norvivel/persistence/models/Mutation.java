/*
 * Maps a mutation row that holds only a name, linked from genes through gene_mutations. Equality
 * by name lets a gene's mutation set hold each name once.
 */
package com.norvivel.persistence.models;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A mutation, equal to another mutation of the same name (identity while unnamed). */
@Entity
@Table(name = "mutation")
public class Mutation {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null name makes the instance equal only to itself, which matches the identity hash in
        // hashCode.
        if (!(o instanceof Mutation) || name == null) {
            return false;
        }
        return name.equals(((Mutation) o).getName());
    }

    @Override
    public int hashCode() {
        return name == null ? System.identityHashCode(this) : name.hashCode();
    }
}
