/*
 * Maps a row of the gender table: a generated identity key and a name, which this class can set
 * but exposes no getter for.
 */
package com.norvivel.persistence.models;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "gender")
public class Gender {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
