/*
 * Maps the unsubscribe table: a profile id and an email, a bitmask of what was unsubscribed from,
 * an optional reason and a creation time.
 */
package com.norvivel.persistence.models.unsubscribe;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** What a profile unsubscribed from: mask holds the UnsubscribeMask bits. */
@Entity
@Table(name = "unsubscribe")
public class Unsubscribe {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private String email;

    /**
     * Several choices fit in one int, one per bit. setMask replaces the whole value, so to add a
     * bit, read getMask and OR the bit in first.
     */
    private int mask;

    @ManyToOne
    private UnsubscribeReason reason;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }
}
