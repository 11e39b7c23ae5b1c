package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** A what-works-for-me subcategory of a category; createdBy is the profile that added it, null for the common ones. */
@Entity
@Table(name = "worksforme_subcategory")
public class WorksformeSubcategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    @ManyToOne
    private WorksformeCategory worksformeCategory;

    private Long createdBy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorksformeCategory(WorksformeCategory worksformeCategory) {
        this.worksformeCategory = worksformeCategory;
    }
}
