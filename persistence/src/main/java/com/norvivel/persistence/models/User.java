/*
 * Maps a row of the user table: a generated long key that can only be read here, plus an integer
 * tpcId that can be both set and read.
 */
package com.norvivel.persistence.models;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "user")
public class User {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    private int tpcId;

    public long getId() {
        return id;
    }

    public int getTpcId() {
        return tpcId;
    }

    public void setTpcId(int tpcId) {
        this.tpcId = tpcId;
    }
}
