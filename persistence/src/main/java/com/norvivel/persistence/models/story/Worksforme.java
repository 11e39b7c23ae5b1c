/*
 * Maps the worksforme table: the what-works-for-me part of a story, naming a category, an optional
 * subcategory and a rating.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** The what-works-for-me part of a story; rating is a number as text. */
@Entity
@Table(name = "worksforme")
public class Worksforme {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Points at a shared category row. There is no cascade, so the category must already exist
     * before this part is saved.
     */
    @ManyToOne
    private WorksformeCategory worksformeCategory;

    /**
     * Set independently of worksformeCategory. Nothing here checks that the subcategory belongs to
     * that category, so callers keep the pair consistent.
     */
    @ManyToOne
    private WorksformeSubcategory worksformeSubcategory;

    /**
     * Callers convert the rating to a number themselves; a value that is not numeric is still
     * stored as it is.
     */
    private String rating;

    public WorksformeCategory getWorksformeCategory() {
        return worksformeCategory;
    }

    public void setWorksformeCategory(WorksformeCategory worksformeCategory) {
        this.worksformeCategory = worksformeCategory;
    }

    public WorksformeSubcategory getWorksformeSubcategory() {
        return worksformeSubcategory;
    }

    public void setWorksformeSubcategory(WorksformeSubcategory worksformeSubcategory) {
        this.worksformeSubcategory = worksformeSubcategory;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
