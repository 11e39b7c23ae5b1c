/*
 * Binds each row of the top_items_per_profile table to an entity that Hibernate, through
 * @Immutable, treats as read-only, so changes made through the setters are not written back on
 * flush.
 */
package com.norvivel.persistence.models.view;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/** A row of the top-items-per-profile view: how often a profile mentioned an item. */
@Entity
@Table(name = "top_items_per_profile")
@Immutable
public class TopItemsPerProfile {

    /**
     * Identity key generated by the database on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private String itemName;

    private long itemCount;

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
