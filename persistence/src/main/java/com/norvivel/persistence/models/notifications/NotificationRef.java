/*
 * JPA entity that links one Notifications row to the id of one referenced object. Notifications
 * keeps a cascaded HashSet of these, and the equals method here decides which refs that set treats
 * as duplicates.
 */
package com.norvivel.persistence.models.notifications;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** One object a notification is about. */
@Entity
@Table(name = "notification_ref")
public class NotificationRef {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * This is the owning side of Notifications.notifRef, so the foreign key is written from this
     * field. Each ref added to that set therefore needs setNotification called with the same
     * notification.
     */
    @ManyToOne
    private Notifications notification;

    /**
     * A plain id of whatever the notification is about; no association is mapped.
     */
    private long refObjectId;

    public void setNotification(Notifications notification) {
        this.notification = notification;
    }

    public long getRefObjectId() {
        return refObjectId;
    }

    public void setRefObjectId(long refObjectId) {
        this.refObjectId = refObjectId;
    }

    /** Equal on refObjectId and the notification's id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationRef)) {
            return false;
        }
        NotificationRef other = (NotificationRef) o;
        // The ref's own id is ignored. Two refs for object 42 under notification 5 are equal. Two
        // refs for object 42 whose notifications are both unsaved are also equal, because both
        // notification ids are null.
        return refObjectId == other.getRefObjectId() && Objects.equals(notificationId(), other.notificationId());
    }

    @Override
    public int hashCode() {
        // Uses refObjectId alone, which equal refs always share, so it agrees with equals. Don't
        // change refObjectId while the ref sits in a hash set, or the set can no longer find it.
        return Long.hashCode(refObjectId);
    }

    /**
     * Null-safe: a ref with no notification yields null, which matches only another null id.
     */
    private Long notificationId() {
        return notification == null ? null : notification.getId();
    }
}
