/*
 * Generic entity services for Notifications, plus one notify method per event on stories,
 * comments, reviews, followers, profiles and clinical trials, each returning a list of long ids.
 * It also lists notifications per profile, deletes them by reference class and ids, cleans them
 * up, and reads or deletes the APNS push tokens kept per profile.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;

import java.io.Serializable;
import java.util.List;

public interface NotificationService<ID extends Serializable>
        extends AbstractServices<Notifications, ID> {
    List<Notifications> getNotifications(long profileId);
    /**
     * Overload that adds a NotificationType and a boolean askForDifferent to the plain per-profile
     * listing.
     */
    List<Notifications> getNotifications(long profileId, NotificationType flag, boolean askForDifferent);

    List<Long> notifyPostCommented(long storyId);
    List<Long> notifyPostLiked(long storyID);
    List<Long> notifyPostCreated(long storyID);
    List<Long> notifyAddedToFollowers(long myFollowingProfileID, long followerID);
    List<Long> notifyAddedProfile(long addedProfileID);

    void cleanNotifications();
    /**
     * Takes the tagged profile ids as a list; notifyReviewPostTagged and notifyCommentTagged take
     * the same shape.
     */
    List<Long> notifyPostTagged(long storyId, List<Long> profiles);
    List<Long> notifyCommentTagged(long commentId, List<Long> profiles);
    List<Long> notifyCommentLiked(long commentId);

    List<Long> notifyPostReviewed(long storyId, long profileId);
    List<Long> notifyReviewPostTagged(long storyId, List<Long> profiles);
    List<Long> notifyReviewedStoryLiked(long storyId);
    List<Long> notifyClinicalTrialsSent(long profileId);

    /**
     * Returns an int, while the other removal methods here, cleanNotifications and
     * deleteAPNSTokens, return nothing.
     */
    public int deleteNotificationsByRef(Class notificationClass, List<Long> referenceIds);

    public List<String> getAPNSTokensByProfileId(long profileId);
    public void deleteAPNSTokens(List<String> ids);
}
