/*
 * Declares notification creation, lookup and cleanup over Notifications, generic over a
 * Serializable ID type. Each notify method takes an id or a Story or Comment, sometimes along with
 * profile ids, and returns a List<Long>. The other methods read notifications, count unread ones,
 * delete by reference, and fetch or delete APNS token strings.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.Story;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public interface NotificationService<ID extends Serializable> extends AbstractServices<Notifications, ID> {

    /**
     * notifiedProfiles is a Set, so it holds no duplicate ids; the tagging methods below take a
     * List instead.
     */
    List<Long> notifyPostCommented(long commentId, Set<Long> notifiedProfiles);

    List<Long> notifyPostLiked(long likeId);

    List<Long> notifyPostCreated(Story story, Set<Long> notifiedProfiles);

    List<Long> notifyAddedToFollowers(long myProfileId, long followerProfileId);

    List<Long> notifyAddedProfile(long profileId);

    void cleanNotifications();

    List<Long> notifyPostTagged(Story story, List<Long> taggedProfiles);

    List<Long> notifyCommentTagged(long commentId, List<Long> taggedProfiles);

    List<Long> notifyCommentLiked(long commentLikeId);

    List<Long> notifyPostReviewed(long origPostId, long reviewedPostId, Set<Long> notifiedProfiles);

    List<Long> notifyReviewPostTagged(long storyId, List<Long> taggedProfiles);

    List<Long> notifyReviewedStoryLiked(long likeId);

    List<Long> notifyClinicalTrialsSent(long profileId);

    /**
     * refClass is a raw Class and the reference ids are longs; the result is a plain int.
     */
    int deleteNotificationsByRef(Class refClass, List<Long> refObjectIds);

    /**
     * Overloads getNotifications(long) below; this form also takes tpcId, a NotificationType and a
     * hasRead flag.
     */
    List<Notifications> getNotifications(int tpcId, long profileId, NotificationType type, boolean hasRead);

    /**
     * Tokens are plain strings, and deleteAPNSTokens takes a list of the same kind that this
     * method returns.
     */
    List<String> getAPNSTokensByProfileId(long profileId);

    void deleteAPNSTokens(List<String> tokensList);

    int getUnreadNotificationsCount(long profileId);

    /**
     * These three community methods take whole Story or Comment objects instead of ids, and take
     * no list of profiles.
     */
    List<Long> notifyCommunityStoryTagged(Story aStory);

    List<Long> notifyCommunityCommentTagged(Comment comment);

    List<Long> notifyCommunityReviewTagged(Story story);

    /**
     * Takes only a profile id, unlike the four-argument overload above.
     */
    List<Notifications> getNotifications(long profileId);
}
