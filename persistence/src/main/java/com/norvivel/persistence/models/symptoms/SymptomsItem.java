/*
 * Maps the symptoms_item table: one named symptom belonging to a SymptomCategory.
 */
package com.norvivel.persistence.models.symptoms;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "symptoms_item")
public class SymptomsItem {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    /**
     * Owning side of the category link. SymptomCategory.symptomsItems is filled from this column,
     * so set it here to place the item in a category.
     */
    @ManyToOne
    private SymptomCategory symptomCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymptomCategory(SymptomCategory symptomCategory) {
        this.symptomCategory = symptomCategory;
    }
}
