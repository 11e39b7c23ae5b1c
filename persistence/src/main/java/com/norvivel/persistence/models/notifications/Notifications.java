/*
 * JPA entity for the notifications table: a typed notification to a profile, with a read flag, a
 * tpc id and a cascaded set of NotificationRef children that point back to it. Equality ignores
 * the id and the time, so a hash set of these merges notifications that share the same profile,
 * type, read state and tpcId.
 */
package com.norvivel.persistence.models.notifications;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/** A notification to a profile: about refObjectId, or (collecting several) about each of notifRef. hasRead is 0 or 1. */
@Entity
@Table(name = "notifications")
public class Notifications {

    /**
     * Null until insert, so equals and hashCode deliberately do not depend on it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Timestamp createTime;

    /**
     * Stored by constant name, matching the names in NotificationType.
     */
    @Enumerated(EnumType.STRING)
    private NotificationType type;

    private long refObjectId;

    private long profileId;

    private int tpcId;

    /**
     * Starts at 0 for each new notification; setHasRead accepts any int.
     */
    private int hasRead = 0;

    /**
     * Inverse side: NotificationRef.notification holds the foreign key, so a ref added here
     * without setNotification is saved with no link. Cascade ALL persists, merges and removes the
     * refs together with this notification.
     */
    @OneToMany(mappedBy = "notification", cascade = CascadeType.ALL)
    private Set<NotificationRef> notifRef = new HashSet<NotificationRef>();

    public Long getId() {
        return id;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public long getRefObjectId() {
        return refObjectId;
    }

    public void setRefObjectId(long refObjectId) {
        this.refObjectId = refObjectId;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public int getTpcId() {
        return tpcId;
    }

    public void setTpcId(int tpcId) {
        this.tpcId = tpcId;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Returns the live set, so callers add refs straight into it. On a new object it is empty,
     * never null.
     */
    public Set<NotificationRef> getNotifRef() {
        return notifRef;
    }

    /** Equal on profileId, type, hasRead and tpcId. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Notifications)) {
            return false;
        }
        Notifications other = (Notifications) o;
        // Compares only these four fields. For example, unread LikedMyPost notifications for
        // profile 7 with tpcId 3 are equal even when they point at different objects. Comparing
        // the enums with == is null-safe.
        return profileId == other.getProfileId() && type == other.getType() && hasRead == other.getHasRead()
                && tpcId == other.getTpcId();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash.
        // Changing hasRead while the object is in a hash set changes its hash.
        return Objects.hash(profileId, type, hasRead, tpcId);
    }
}
