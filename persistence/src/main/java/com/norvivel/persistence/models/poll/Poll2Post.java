/*
 * JPA entity for poll2post rows: a profile's poll answer data, keyed by a pollKey string, with a
 * tpc id, a phenotype number, an optional story id and a creation time.
 */
package com.norvivel.persistence.models.poll;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A poll answer of a profile kept for posting, found by its poll key. */
@Entity
@Table(name = "poll2post")
public class Poll2Post {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private int tpcId;

    /**
     * Primitive int, so a row built without calling the setter stores 0.
     */
    private int phenotypeMimNumber;

    /**
     * A plain string column; the mapping makes it neither unique nor indexed.
     */
    private String pollKey;

    /**
     * Boxed Long, so the column stays null when no story is linked.
     */
    private Long storyId;

    private Timestamp createTime;

    public void setProfileId(long profileId) {
        this.profileId = profileId;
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

    public String getPollKey() {
        return pollKey;
    }

    public void setPollKey(String pollKey) {
        this.pollKey = pollKey;
    }
}
