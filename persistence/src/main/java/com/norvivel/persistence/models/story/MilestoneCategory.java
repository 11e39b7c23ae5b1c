/*
 * Maps the milestone_category table: an identity-generated id, a name, an optional
 * phenotypeMimNumber and the inverse view of the subcategories that point at this category.
 */
package com.norvivel.persistence.models.story;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** A milestone category; phenotypeMimNumber is the condition it belongs to, null for every condition. */
@Entity
@Table(name = "milestone_category")
public class MilestoneCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private Integer phenotypeMimNumber;

    /**
     * Inverse side of MilestoneSubcategory.milestoneCategory. JPA stores the link from that field,
     * so a subcategory joins a category through setMilestoneCategory; adding it to this set alone
     * writes nothing.
     */
    @OneToMany(mappedBy = "milestoneCategory")
    private Set<MilestoneSubcategory> milestoneSubcategory = new HashSet<MilestoneSubcategory>();

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhenotypeMimNumber(Integer phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public Set<MilestoneSubcategory> getMilestoneSubcategory() {
        return milestoneSubcategory;
    }
}
