/*
 * Maps the unsubscribe_reason table: named reasons, each with an identity-generated id, that
 * Unsubscribe rows point at.
 */
package com.norvivel.persistence.models.unsubscribe;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "unsubscribe_reason")
public class UnsubscribeReason {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
