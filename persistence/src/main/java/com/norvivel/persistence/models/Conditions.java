/*
 * Maps a condition row of the conditions table, with its name, phenotype MIM number, active flag
 * and MS course, and links it to genes through the conditions_genes join table. Equality and
 * hashing rest on the MIM number alone, so two loaded copies of one condition count as one inside
 * a set such as a profile's conditions.
 */
package com.norvivel.persistence.models;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

@Entity
@Table(name = "conditions")
public class Conditions {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private int phenotypeMimNumber;

    private boolean active;

    /**
     * Stored as the constant's name, so renaming an MSTypeEnum constant stops existing rows from
     * reading back.
     */
    @Enumerated(EnumType.STRING)
    private MSTypeEnum mstype;

    @ManyToMany
    @JoinTable(name = "conditions_genes", joinColumns = @JoinColumn(name = "conditions_id"), inverseJoinColumns = @JoinColumn(name = "gene_id"))
    private Set<Gene> genes = new HashSet<Gene>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhenotypeMimNumber() {
        return phenotypeMimNumber;
    }

    public void setPhenotypeMimNumber(int phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public MSTypeEnum getMstype() {
        return mstype;
    }

    public Set<Gene> getGenes() {
        return genes;
    }

    public void setGenes(Set<Gene> genes) {
        this.genes = genes;
    }

    /** Equal when both have the same non-zero phenotype MIM number; otherwise only to itself. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A zero MIM number counts as unset, so such an instance equals only itself, which matches
        // the identity hash below.
        if (!(o instanceof Conditions) || phenotypeMimNumber == 0) {
            return false;
        }
        return phenotypeMimNumber == ((Conditions) o).getPhenotypeMimNumber();
    }

    @Override
    public int hashCode() {
        // Follows equals, so the MIM number must be set before the condition enters a hash set and
        // kept unchanged while it is there.
        return phenotypeMimNumber == 0 ? System.identityHashCode(this) : phenotypeMimNumber;
    }
}
