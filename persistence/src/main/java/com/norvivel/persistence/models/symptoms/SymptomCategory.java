/*
 * Maps the symptom_category table: a named category whose SymptomsItem rows are loaded along with
 * it.
 */
package com.norvivel.persistence.models.symptoms;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "symptom_category")
public class SymptomCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    /**
     * Loaded eagerly with FetchMode.SUBSELECT: when several categories are read, one extra query
     * fetches the items of all of them instead of one query per category. This is the inverse
     * side, so an item joins a category through SymptomsItem.setSymptomCategory.
     */
    @OneToMany(mappedBy = "symptomCategory", fetch = FetchType.EAGER)
    @Fetch(FetchMode.SUBSELECT)
    private Set<SymptomsItem> symptomsItems = new HashSet<SymptomsItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<SymptomsItem> getSymptomsItems() {
        return symptomsItems;
    }
}
