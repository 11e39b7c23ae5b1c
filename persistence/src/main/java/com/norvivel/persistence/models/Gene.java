/*
 * Maps a gene row with a name and links it to mutations through the gene_mutations join table,
 * with gene_id for this side and mutation_id for the other. Conditions reach genes through their
 * own join table, and Profile.genes walks that chain to collect gene names. Equality by name lets
 * one gene appear once in each of those sets.
 */
package com.norvivel.persistence.models;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/** A gene, equal to another gene of the same name (identity while unnamed). */
@Entity
@Table(name = "gene")
public class Gene {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    @ManyToMany
    @JoinTable(name = "gene_mutations", joinColumns = @JoinColumn(name = "gene_id"), inverseJoinColumns = @JoinColumn(name = "mutation_id"))
    private Set<Mutation> mutations = new HashSet<Mutation>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<Mutation> getMutations() {
        return mutations;
    }

    public void setMutations(Set<Mutation> mutations) {
        this.mutations = mutations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An unnamed gene equals only itself, so two new unnamed genes can both sit in one set.
        if (!(o instanceof Gene) || name == null) {
            return false;
        }
        return name.equals(((Gene) o).getName());
    }

    @Override
    public int hashCode() {
        // The hash follows the name, so the name must be set before the gene enters a hash set and
        // kept unchanged while it is there.
        return name == null ? System.identityHashCode(this) : name.hashCode();
    }
}
