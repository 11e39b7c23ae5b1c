/*
 * Maps a record of a profile reading an app offer, with the profile id and the offer id as plain
 * numbers rather than entity links, plus the time of reading. All of these are written through
 * setters, and only the offer id can be read back.
 */
package com.norvivel.persistence.models.appoffers;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** An app offer a profile has read. */
@Entity
@Table(name = "offer_store")
public class OfferStore {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private int offerId;

    /**
     * A Timestamp, so both the date and the time of the read are kept.
     */
    private Timestamp readTime;

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setReadTime(Timestamp readTime) {
        this.readTime = readTime;
    }
}
