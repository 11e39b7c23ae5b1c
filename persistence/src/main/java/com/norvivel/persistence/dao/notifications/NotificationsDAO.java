package com.norvivel.persistence.dao.notifications;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;

public interface NotificationsDAO extends GenericDao<Notifications, Long> {

    /** The profile's notifications, newest first. */
    List<Notifications> getNotifications(long profileId);

    /** The profile's notifications in the TPC of that type and read state, newest first. */
    List<Notifications> getNotifications(int tpcId, long profileId, NotificationType type, boolean hasRead);

    /** The number of the profile's unread notifications. */
    int getUnreadNotificationsCount(long profileId);

    /** Deletes, per profile of the TPC, all but its newest keep notifications; returns the number deleted. */
    int deleteNotifications(int keep, int tpcId);

    /** Deletes the notifications about those objects of that class; returns the number deleted. */
    int deleteNotificationsByRef(Class refClass, List<Long> refObjectIds);
}
