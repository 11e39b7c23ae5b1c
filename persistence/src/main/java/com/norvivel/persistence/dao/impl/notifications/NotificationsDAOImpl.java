package com.norvivel.persistence.dao.impl.notifications;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notifications.NotificationsDAO;
import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;

@Repository
public class NotificationsDAOImpl extends GenericDaoHibernateImpl<Notifications, Long> implements NotificationsDAO {

    public List<Notifications> getNotifications(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Notifications> getNotifications(int tpcId, long profileId, NotificationType type, boolean hasRead) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int getUnreadNotificationsCount(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int deleteNotifications(int keep, int tpcId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public int deleteNotificationsByRef(Class refClass, List<Long> refObjectIds) {
        throw new UnsupportedOperationException("not written yet");
    }
}
