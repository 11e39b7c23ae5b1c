/*
 * Maps the milestone_subcategory table: one named subcategory that points at the MilestoneCategory
 * it belongs to.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "milestone_subcategory")
public class MilestoneSubcategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    /**
     * Owning side of the category link. Its foreign key column ties this row to a category, and
     * the category's set is filled from it on load.
     */
    @ManyToOne
    private MilestoneCategory milestoneCategory;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMilestoneCategory(MilestoneCategory milestoneCategory) {
        this.milestoneCategory = milestoneCategory;
    }
}
