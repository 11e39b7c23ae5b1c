/*
 * JPA entity for the event table, holding a profile id, a timestamp and a name string, with an id
 * the database generates on insert.
 */
package com.norvivel.persistence.models.events;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Something that happened to a profile at eventTime. */
@Entity
@Table(name = "event")
public class Event {

    /**
     * Null until the first insert, when the identity column supplies the value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private Timestamp eventTime;

    private String name;

    public Long getId() {
        return id;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setEventTime(Timestamp eventTime) {
        this.eventTime = eventTime;
    }
}
