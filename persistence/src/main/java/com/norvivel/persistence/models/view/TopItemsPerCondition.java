/*
 * Maps the read-only top_items_per_condition view: one row per item name within a TPC and
 * condition, with its count. @Immutable makes Hibernate skip dirty checking, so calling the
 * setters on a loaded row never writes back.
 */
package com.norvivel.persistence.models.view;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/** A row of the top-items-per-condition view: how often an item is mentioned in a condition of a TPC. */
@Entity
@Table(name = "top_items_per_condition")
@Immutable
public class TopItemsPerCondition {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private int tpcId;

    private int phenotypeMimNumber;

    private String itemName;

    /**
     * A long count read from the view; a value set here is not saved.
     */
    private long itemCount;

    public void setTpcId(int tpcId) {
        this.tpcId = tpcId;
    }

    public void setPhenotypeMimNumber(int phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
