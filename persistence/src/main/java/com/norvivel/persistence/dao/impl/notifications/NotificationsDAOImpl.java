/*
 * Reads, counts and deletes a profile's notifications through the current Hibernate session. Every
 * deletion of notifications ends in deleteByIds, which removes the NotificationRef rows of a slice
 * of ids before the notifications themselves. deleteNotifications trims each profile in a TPC to
 * its newest notifications. deleteNotificationsByRef uses REF_TYPES to pick the notification types
 * whose references point at entities of a given class.
 */
package com.norvivel.persistence.dao.impl.notifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notifications.NotificationsDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.Story;

@Repository
public class NotificationsDAOImpl extends GenericDaoHibernateImpl<Notifications, Long> implements NotificationsDAO {

    /** The types whose refObjectId (or NotificationRef) holds an id of that class, as NotificationServiceImpl writes them. */
    private static final Map<Class<?>, List<NotificationType>> REF_TYPES = new HashMap<Class<?>, List<NotificationType>>();

    static {
        // Filled once when the class loads and only read afterwards. A class with no entry here
        // makes deleteNotificationsByRef return 0.
        REF_TYPES.put(Story.class, Arrays.asList(NotificationType.HCPPost, NotificationType.NewPostInCondition,
                NotificationType.TaggedOnPost, NotificationType.TaggedOnReviewedStory, NotificationType.TaggedCommunityPost,
                NotificationType.TaggedCommunityReview, NotificationType.ReviewedStory, NotificationType.ReviewedStoryNearMyComment,
                NotificationType.ReviewedStoryNearMyReviewedStory, NotificationType.ReviewedStoryOnFollowerPost));
        REF_TYPES.put(Comment.class, Arrays.asList(NotificationType.AnsweredOnQuestion, NotificationType.HCPComment,
                NotificationType.CommentedOnMyPost, NotificationType.CommentedNearMyComment, NotificationType.CommentedOnFollowerPost,
                NotificationType.HCPCommentedOnFollowerPost, NotificationType.TaggedOnComment, NotificationType.TaggedCommunityComment));
        REF_TYPES.put(Like.class, Arrays.asList(NotificationType.HCPLike, NotificationType.LikedMyPost,
                NotificationType.LikedFollowerPost, NotificationType.HCPLikedOnFollowerPost, NotificationType.LikedMyReviewedStory));
        REF_TYPES.put(CommentLike.class, Arrays.asList(NotificationType.LikedMyComment));
        REF_TYPES.put(Profile.class, Arrays.asList(NotificationType.AddToFollowers, NotificationType.ClinicalTrialsSend,
                NotificationType.NewProfile));
    }

    public List<Notifications> getNotifications(long profileId) {
        // Newest first; notifications created at the same time are ordered by descending id.
        return getCurrentSession().createQuery("from Notifications n where n.profileId = :profile order by n.createTime desc, n.id desc",
                Notifications.class).setParameter("profile", profileId).list();
    }

    public List<Notifications> getNotifications(int tpcId, long profileId, NotificationType type, boolean hasRead) {
        // The read flag is bound as 1 or 0, matching the unread count below, which compares
        // hasRead with 0.
        return getCurrentSession().createQuery("from Notifications n where n.tpcId = :tpc and n.profileId = :profile and n.type = :type"
                + " and n.hasRead = :read order by n.createTime desc, n.id desc", Notifications.class)
                .setParameter("tpc", tpcId).setParameter("profile", profileId).setParameter("type", type)
                .setParameter("read", hasRead ? 1 : 0).list();
    }

    public int getUnreadNotificationsCount(long profileId) {
        // Counts only notifications with hasRead 0, across every TPC of the profile.
        return getCurrentSession().createQuery("select count(n) from Notifications n where n.profileId = :profile and n.hasRead = 0",
                Long.class).setParameter("profile", profileId).uniqueResult().intValue();
    }

    public int deleteNotifications(int keep, int tpcId) {
        // Profiles with no more than keep notifications in the TPC are not visited at all. keep is
        // bound as a long to match the type of count.
        List<Long> profiles = getCurrentSession().createQuery("select n.profileId from Notifications n where n.tpcId = :tpc"
                + " group by n.profileId having count(n) > :keep", Long.class)
                .setParameter("tpc", tpcId).setParameter("keep", (long) keep).list();
        int deleted = 0;
        for (Long profile : profiles) {
            // Taking the ids newest first and skipping the first keep rows leaves everything older
            // than the newest keep. For example, keep 20 with 25 notifications yields the 5 oldest
            // ids.
            List<Long> ids = getCurrentSession().createQuery("select n.id from Notifications n where n.tpcId = :tpc and n.profileId = :profile"
                    + " order by n.createTime desc, n.id desc", Long.class)
                    .setParameter("tpc", tpcId).setParameter("profile", profile).setFirstResult(keep).list();
            deleted += deleteByIds(ids);
        }
        // The sum, over all visited profiles, of notifications removed; their NotificationRef rows
        // are not counted.
        return deleted;
    }

    /**
     * refClass is looked up in REF_TYPES by the Class object itself, so a subclass of a mapped
     * class finds no entry.
     */
    public int deleteNotificationsByRef(Class refClass, List<Long> refObjectIds) {
        List<NotificationType> types = REF_TYPES.get(refClass);
        // An unmapped class, a null list or an empty list deletes nothing and returns 0.
        if (types == null || refObjectIds == null || refObjectIds.isEmpty()) {
            return 0;
        }
        // references collected in one notification (NewProfile) go; the notification itself stays
        getCurrentSession().createQuery("delete from NotificationRef r where r.refObjectId in (:refs)"
                + " and r.notification.id in (select n.id from Notifications n where n.type in (:types))")
                .setParameterList("refs", refObjectIds).setParameterList("types", types).executeUpdate();
        // Notifications that point at one of the entities through refObjectId itself are then
        // deleted along with all their references. Only these count in the returned number.
        List<Long> ids = getCurrentSession().createQuery("select n.id from Notifications n where n.type in (:types)"
                + " and n.refObjectId in (:refs)", Long.class)
                .setParameterList("types", types).setParameterList("refs", refObjectIds).list();
        return deleteByIds(ids);
    }

    /** Deletes those notifications and their references, in slices of 500 ids; returns the number of notifications deleted. */
    private int deleteByIds(List<Long> ids) {
        int deleted = 0;
        // For example, 1203 ids run as slices of 500, 500 and 203.
        for (int from = 0; from < ids.size(); from += 500) {
            // The slice is copied out of the subList view into a list of its own before it is
            // bound.
            List<Long> slice = new ArrayList<Long>(ids.subList(from, Math.min(from + 500, ids.size())));
            // References go first in each slice, so none is left pointing at a notification
            // deleted by the next statement.
            getCurrentSession().createQuery("delete from NotificationRef r where r.notification.id in (:ids)")
                    .setParameterList("ids", slice).executeUpdate();
            // Only the notification deletes add to the count.
            deleted += getCurrentSession().createQuery("delete from Notifications n where n.id in (:ids)")
                    .setParameterList("ids", slice).executeUpdate();
        }
        return deleted;
    }
}
