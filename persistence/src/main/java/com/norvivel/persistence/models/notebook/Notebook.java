/*
 * JPA entity for the notebook table, tying a notebook to its owner's profile id and a creation
 * time.
 */
package com.norvivel.persistence.models.notebook;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "notebook")
public class Notebook {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Stored as a plain id rather than a mapped association.
     */
    private long ownerProfileId;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setOwnerProfileId(long ownerProfileId) {
        this.ownerProfileId = ownerProfileId;
    }
}
