/*
 * Tests who receives which notification type when a post or review is commented, liked, created or
 * tagged, then tests batched new-profile notices, inbox queries, clean-up and push tokens.
 * Entities are saved straight through the Hibernate session, each in its own committed
 * transaction. Everything is in TPC 7 under a condition made fresh for each test, so the only
 * recipients are profiles created in that test. written turns the returned notification ids into a
 * sorted "name:type" string and checks each row, so expectations read as sets of recipients.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.Role;
import com.norvivel.persistence.models.User;
import com.norvivel.persistence.models.notifications.APNStoken;
import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.persistence.models.story.DoctorsCorner;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryTag;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.services.NotificationService;
import com.norvivel.services.ServicesTestBase;

public class NotificationServiceTest extends ServicesTestBase {

    /** MIM numbers of this class only: each community gets the next one. */
    private static int nextMim = 707100;

    @Autowired
    private NotificationService<Long> notificationService;
    @Autowired
    private SessionFactory sessionFactory;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * names maps profile ids to the labels written prints. mim and condition hold the community
     * set by community(), which must run before profile or story.
     */
    private final Map<Long, String> names = new HashMap<Long, String>();
    private int mim;
    private Conditions condition;

    /**
     * Each call commits its own transaction, so the service under test reads committed rows; the
     * supplier's result is passed back.
     */
    private <T> T tx(Supplier<T> work) {
        return new TransactionTemplate(transactionManager).execute(s -> work.get());
    }

    private <T> T save(T entity) {
        return tx(() -> {
            sessionFactory.getCurrentSession().save(entity);
            return entity;
        });
    }

    /** A fresh condition that the next profiles get. */
    private void community() {
        mim = nextMim++;
        condition = new Conditions();
        condition.setPhenotypeMimNumber(mim);
        save(condition);
    }

    /**
     * Each profile gets a new User in TPC 7 and the current condition. For every owner in follows,
     * a separate transaction loads the owner afresh and adds this profile to its followers; load
     * gives a reference by id without a query. The change is written on commit.
     */
    private Profile profile(String name, Role role, Profile... follows) {
        User user = new User();
        user.setTpcId(7);
        Profile p = new Profile();
        p.setUser(user);
        p.setRole(role);
        p.getConditions().add(condition);
        save(p);
        names.put(p.getId(), name);
        for (Profile owner : follows) {
            tx(() -> {
                Profile o = sessionFactory.getCurrentSession().get(Profile.class, owner.getId());
                return o.getFollowers().add(sessionFactory.getCurrentSession().load(Profile.class, p.getId()));
            });
        }
        return p;
    }

    /**
     * Setting referencedStory to reviewOf makes the story a review when reviewOf is not null. A
     * Doctors Corner story gets a DoctorsCorner object, so an answer comment id can be set on it
     * later.
     */
    private Story story(Profile owner, StoryType type, Story reviewOf) {
        Story s = new Story();
        s.setProfile(owner);
        s.setPhenotypeMimNumber(mim);
        s.setTpcId(7);
        s.setStoryTag(new StoryTag());
        s.getStoryTag().setType(type);
        s.setReferencedStory(reviewOf);
        if (type == StoryType.DoctorsCorner) {
            s.getStoryTag().setDoctorsCorner(new DoctorsCorner());
        }
        return save(s);
    }

    private Comment comment(Story post, Profile owner) {
        Comment c = new Comment();
        c.setPost(post);
        c.setCommentOwner(owner);
        return save(c);
    }

    private long like(Story story, Profile by) {
        Like l = new Like();
        l.setStory(story);
        l.setProfileId(by.getId());
        return save(l).getId();
    }

    /** The written notifications as sorted "recipient:type" entries, each checked to be unread in TPC 7 about ref. */
    private String written(List<Long> ids, long ref) {
        return tx(() -> {
            Set<String> rows = new TreeSet<String>();
            for (Long id : ids) {
                Notifications n = sessionFactory.getCurrentSession().get(Notifications.class, id);
                assertEquals(ref, n.getRefObjectId());
                assertEquals(7, n.getTpcId());
                assertEquals(0, n.getHasRead());
                rows.add(names.get(n.getProfileId()) + ":" + n.getType());
            }
            assertEquals("one id per row", ids.size(), rows.size());
            return String.join(" ", rows);
        });
    }

    @Test
    public void commentsNotifyOwnerOtherCommentersAndFollowersOrCommunity() {
        community();
        Profile owner = profile("owner", Role.Patient);
        Profile hcp = profile("hcp", Role.HCP);
        Profile a = profile("a", Role.Patient, owner);
        Profile b = profile("b", Role.Patient);
        Profile c = profile("c", Role.Patient, owner);
        Profile d = profile("d", Role.Patient, owner);

        // Doctors Corner question answered by an HCP: the owner hears of the answer only; a regular commenter is
        // notified near their comment and so left out of the community fan-out
        Story question = story(owner, StoryType.DoctorsCorner, null);
        comment(question, c);
        Comment answer = comment(question, hcp);
        tx(() -> {
            Story q = sessionFactory.getCurrentSession().get(Story.class, question.getId());
            q.getStoryTag().getDoctorsCorner().setAnswerCommentId(answer.getId());
            return q;
        });
        Set<Long> excl = new HashSet<Long>();
        // b follows nobody yet still gets the HCP type, so an HCP comment reaches the whole
        // community, and the author hcp gets nothing. The excluded set is filled by the service
        // with the profiles notified individually, the owner and c.
        assertEquals("a:HCPCommentedOnFollowerPost b:HCPCommentedOnFollowerPost c:CommentedNearMyComment d:HCPCommentedOnFollowerPost "
                + "owner:AnsweredOnQuestion", written(notificationService.notifyPostCommented(answer.getId(), excl), answer.getId()));
        assertEquals(new HashSet<Long>(Arrays.asList(owner.getId(), c.getId())), excl);

        // regular comment by c, a follower: a (twice) and b commented before; followers a, c, d
        Story post = story(owner, StoryType.General, null);
        comment(post, a);
        comment(post, a);
        comment(post, b);
        comment(post, owner);
        Comment mine = comment(post, c);
        // a commented twice but gets one row. As a commenter, a gets the near-my-comment type
        // instead of the follower type. b, a non-follower, is reached only as a commenter, the
        // actor c gets nothing, and hcp is not reached.
        assertEquals("a:CommentedNearMyComment b:CommentedNearMyComment d:CommentedOnFollowerPost owner:CommentedOnMyPost",
                written(notificationService.notifyPostCommented(mine.getId(), new HashSet<Long>()), mine.getId()));

        // the owner commenting on their own post: other commenters and followers only
        Comment own = comment(post, owner);
        // c is now an earlier commenter, so c also gets the near-my-comment type, and the owner,
        // being the actor, gets nothing.
        assertEquals("a:CommentedNearMyComment b:CommentedNearMyComment c:CommentedNearMyComment d:CommentedOnFollowerPost",
                written(notificationService.notifyPostCommented(own.getId(), new HashSet<Long>()), own.getId()));
    }

    @Test
    public void likesPostsTagsAndReviewsSkipTheActorAndTheExcluded() {
        community();
        Profile owner = profile("owner", Role.Patient);
        Profile hcp = profile("hcp", Role.HCP);
        Profile a = profile("a", Role.Patient, owner);
        Profile b = profile("b", Role.Patient, owner);
        Profile c = profile("c", Role.Patient);
        Profile d = profile("d", Role.Patient, owner);
        Story post = story(owner, StoryType.General, null);

        long byA = like(post, a);
        // The liker a is skipped and the non-follower c gets no row. The HCP like that follows
        // reaches every community member, c included, while the owner's own like reaches followers
        // only.
        assertEquals("b:LikedFollowerPost d:LikedFollowerPost owner:LikedMyPost", written(notificationService.notifyPostLiked(byA), byA));
        long byHcp = like(post, hcp);
        assertEquals("a:HCPLikedOnFollowerPost b:HCPLikedOnFollowerPost c:HCPLikedOnFollowerPost d:HCPLikedOnFollowerPost owner:HCPLike",
                written(notificationService.notifyPostLiked(byHcp), byHcp));
        long self = like(post, owner);
        assertEquals("a:LikedFollowerPost b:LikedFollowerPost d:LikedFollowerPost", written(notificationService.notifyPostLiked(self), self));

        Story byB = story(b, StoryType.General, null);
        Set<Long> excl = new HashSet<Long>(Collections.singleton(c.getId()));
        // c is left out through the excluded set and b as author, so a, d and the owner remain;
        // hcp is not among the expected recipients either.
        assertEquals("a:NewPostInCondition d:NewPostInCondition owner:NewPostInCondition",
                written(notificationService.notifyPostCreated(byB, excl), byB.getId()));
        // Tagging the post's own author gives no row, so only c is notified.
        assertEquals("c:TaggedOnPost", written(notificationService.notifyPostTagged(post, Arrays.asList(owner.getId(), c.getId())), post.getId()));

        Comment byC = comment(post, c);
        // c wrote the comment, so tagging c is skipped and only a is notified.
        assertEquals("a:TaggedOnComment", written(notificationService.notifyCommentTagged(byC.getId(), Arrays.asList(c.getId(), a.getId())), byC.getId()));
        CommentLike selfLike = new CommentLike();
        selfLike.setComment(byC);
        selfLike.setProfileId(c.getId());
        // A like on one's own comment writes nothing; the ref passed does not matter because the
        // list is empty.
        assertEquals("", written(notificationService.notifyCommentLiked(save(selfLike).getId()), 0));
        CommentLike otherLike = new CommentLike();
        otherLike.setComment(byC);
        otherLike.setProfileId(d.getId());
        long cl = save(otherLike).getId();
        assertEquals("c:LikedMyComment", written(notificationService.notifyCommentLiked(cl), cl));

        // review by b (a follower) of a story with comments by a and c and an earlier review by d
        Story reviewed = story(owner, StoryType.General, null);
        comment(reviewed, a);
        comment(reviewed, c);
        comment(reviewed, c);
        story(d, StoryType.General, reviewed);
        Story review = story(b, StoryType.General, reviewed);
        // c commented twice but gets one row, d gets the type for an earlier review, the owner
        // gets ReviewedStory, and the reviewer b gets nothing.
        assertEquals("a:ReviewedStoryNearMyComment c:ReviewedStoryNearMyComment d:ReviewedStoryNearMyReviewedStory owner:ReviewedStory",
                written(notificationService.notifyPostReviewed(reviewed.getId(), review.getId(), new HashSet<Long>()), review.getId()));
        assertEquals("a:TaggedOnReviewedStory", written(notificationService.notifyReviewPostTagged(review.getId(), Arrays.asList(b.getId(), a.getId())), review.getId()));
        long onReview = like(review, owner);
        // The like comes from the story's owner and reaches only b, who wrote the review.
        assertEquals("b:LikedMyReviewedStory", written(notificationService.notifyReviewedStoryLiked(onReview), onReview));
    }

    /**
     * Gives the ids of the objects attached to one notification, ordered ascending so lists
     * compare in a stable order.
     */
    private List<Long> refs(long notification) {
        return tx(() -> sessionFactory.getCurrentSession().createQuery("select r.refObjectId from NotificationRef r"
                + " where r.notification.id = :n order by r.refObjectId", Long.class).setParameter("n", notification).list());
    }

    @Test
    public void newProfilesCollectIntoOneUnreadRowPerRecipient() {
        community();
        Profile first = profile("first", Role.Patient);
        Profile member = profile("member", Role.Patient);
        profile("hcp", Role.HCP);
        // The only expected recipient is member: the new profile is not notified of itself and the
        // HCP is not reached.
        List<Long> rows = notificationService.notifyAddedProfile(first.getId());
        assertEquals(1, rows.size());
        long r = rows.get(0);
        Timestamp created = tx(() -> sessionFactory.getCurrentSession().get(Notifications.class, r).getCreateTime());

        Profile second = profile("second", Role.Patient);
        List<Long> again = notificationService.notifyAddedProfile(second.getId());
        assertEquals(2, again.size());
        // For second, first gets a new row, while member's still-unread row r is reused: it gains
        // second as a ref and a later create time. The comparison with created relies on the clock
        // moving on between the calls.
        assertEquals(r, (long) again.get(1));
        assertEquals(Arrays.asList(first.getId(), second.getId()), refs(r));
        assertEquals(Arrays.asList(second.getId()), refs(again.get(0)));
        assertEquals("first:NewProfile member:NewProfile", written(again, 0));
        assertTrue(tx(() -> sessionFactory.getCurrentSession().get(Notifications.class, r).getCreateTime()).after(created));

        // Notifying the same profile again writes nothing and leaves r's refs as they were.
        assertEquals(0, notificationService.notifyAddedProfile(second.getId()).size());
        assertEquals(Arrays.asList(first.getId(), second.getId()), refs(r));
    }

    @Test
    public void inboxUnreadCountCleanUpAndPushTokens() {
        community();
        Profile p = profile("p", Role.Patient);
        Profile f = profile("f", Role.Patient);
        // Both notifications go to p; the inbox lists them newest first, so trials comes before
        // followed.
        long followed = notificationService.notifyAddedToFollowers(p.getId(), f.getId()).get(0);
        long trials = notificationService.notifyClinicalTrialsSent(p.getId()).get(0);
        assertEquals(Arrays.asList(trials, followed), ids(notificationService.getNotifications(p.getId())));
        assertEquals(2, notificationService.getUnreadNotificationsCount(p.getId()));
        tx(() -> {
            sessionFactory.getCurrentSession().get(Notifications.class, followed).setHasRead(1);
            return null;
        });
        assertEquals(1, notificationService.getUnreadNotificationsCount(p.getId()));
        // With true, the read AddToFollowers row comes back and with false nothing; the unread
        // trials row comes back with false. TPC 0 yields nothing, so the TPC filters too.
        assertEquals(Arrays.asList(followed), ids(notificationService.getNotifications(7, p.getId(), NotificationType.AddToFollowers, true)));
        assertEquals(0, notificationService.getNotifications(7, p.getId(), NotificationType.AddToFollowers, false).size());
        assertEquals(Arrays.asList(trials), ids(notificationService.getNotifications(7, p.getId(), NotificationType.ClinicalTrialsSend, false)));
        assertEquals(0, notificationService.getNotifications(0, p.getId(), NotificationType.ClinicalTrialsSend, false).size());

        // 63 more in TPC 7 and 2 in TPC 0, oldest first: the clean-up keeps the newest 60 of TPC 7 and both of TPC 0
        List<Long> written = new ArrayList<Long>();
        for (int i = 0; i < 65; i++) {
            Notifications n = new Notifications();
            n.setProfileId(f.getId());
            n.setTpcId(i < 63 ? 7 : 0);
            n.setType(NotificationType.LikedMyPost);
            // Create times rise with i, so index order is age order. Of the 63 rows in TPC 7, the
            // 3 oldest are removed, leaving indexes 3 to 64: 60 rows of TPC 7 and 2 of TPC 0. The
            // sorted kept ids can equal subList(3, 65) only because generated ids rise in insert
            // order.
            n.setCreateTime(new Timestamp(1000000L * (i + 1)));
            written.add(notificationService.add(n).getId());
        }
        notificationService.cleanNotifications();
        List<Long> kept = ids(notificationService.getNotifications(f.getId()));
        Collections.sort(kept);
        assertEquals(written.subList(3, 65), kept);

        APNStoken[] tokens = {new APNStoken(), new APNStoken()};
        // Both sides of each token link are set inside one transaction, and the change is
        // committed when it ends.
        tx(() -> {
            Profile q = sessionFactory.getCurrentSession().get(Profile.class, p.getId());
            for (int i = 0; i < 2; i++) {
                tokens[i].setToken("nt-" + i);
                tokens[i].setProfile(q);
                q.getApnsTokens().add(tokens[i]);
            }
            return null;
        });
        assertEquals(new HashSet<String>(Arrays.asList("nt-0", "nt-1")), new HashSet<String>(notificationService.getAPNSTokensByProfileId(p.getId())));
        // The unknown token is expected to be ignored. The known token's row itself is deleted, as
        // the null lookup after it shows.
        notificationService.deleteAPNSTokens(Arrays.asList("nt-0", "nt-unknown"));
        assertEquals(Arrays.asList("nt-1"), notificationService.getAPNSTokensByProfileId(p.getId()));
        assertNull(tx(() -> sessionFactory.getCurrentSession().get(APNStoken.class, tokens[0].getId())));
        // A profile id that matches nothing gives an empty list, not null.
        assertEquals(0, notificationService.getAPNSTokensByProfileId(-1).size());
    }

    /**
     * Keeps the order the service returned, which the inbox assertions depend on.
     */
    private static List<Long> ids(List<Notifications> rows) {
        List<Long> ids = new ArrayList<Long>();
        for (Notifications n : rows) {
            ids.add(n.getId());
        }
        return ids;
    }
}
