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

    private long itemCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTpcId() {
        return tpcId;
    }

    public void setTpcId(int tpcId) {
        this.tpcId = tpcId;
    }

    public int getPhenotypeMimNumber() {
        return phenotypeMimNumber;
    }

    public void setPhenotypeMimNumber(int phenotypeMimNumber) {
        this.phenotypeMimNumber = phenotypeMimNumber;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
