/*
 * Tests likes on stories and comments, and which comment becomes a Doctors Corner answer. The
 * story, comment and profile helpers come from StoryTestBase. A second like by the same profile is
 * expected to return the same row, and an unknown story id gives null. The answer test needs the
 * profiles with ids 1 and 2, which profileWithId obtains. It expects the first comment by profile
 * 1 to become the answer and a later one by profile 2 not to replace it.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.*;

import org.junit.Test;

import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.Role;
import com.norvivel.persistence.models.story.*;

public class CommentServiceTest extends StoryTestBase {

    @Test
    public void likesOnStoriesAndComments() {
        Profile owner = profile(Role.Patient);
        Profile fan = profile(Role.Patient);
        Story s = story(owner, 620100, StoryType.General, t -> { });
        Like like = storyService.like(s.getId(), fan.getId());
        assertEquals(like.getId(), storyService.like(s.getId(), fan.getId()).getId());
        assertNull(storyService.like(-1L, fan.getId()));

        Comment c = comment(s.getId(), owner);
        // A new story has no update time. Liking one of its comments is expected to set it to a
        // time no earlier than the one taken just before.
        assertNull(storyService.getByID(s.getId()).getUpdateTime());
        long before = System.currentTimeMillis();
        CommentLike cl = commentService.like(c.getId(), fan.getId());
        assertTrue(storyService.getByID(s.getId()).getUpdateTime().getTime() >= before);
        assertEquals(cl.getId(), commentService.like(c.getId(), fan.getId()).getId());
        assertEquals(c.getId(), commentService.getCommentByLikeId(cl.getId()).getId());
        assertNull(commentService.getCommentByLikeId(-1L));
    }

    /** The profile with that id: profiles are stored until the generated ids reach it; a skipped id is inserted. */
    private Profile profileWithId(long id) {
        Profile p;
        // Each pass looks the id up in its own transaction. When the id is absent, one more
        // profile is created. If that profile's generated id has already passed the target, the
        // skipped row is inserted by hand, so the next lookup finds it and the loop ends.
        while ((p = tx(() -> profileDao.findById(id))) == null) {
            if (profile(Role.Patient).getId() > id) {
                tx(() -> profileDao.getCurrentSession().createNativeQuery("insert into \"profile\" (\"id\") values (:id)")
                        .setParameter("id", id).executeUpdate());
            }
        }
        return p;
    }

    private Long answer(Story s) {
        return storyService.getByID(s.getId()).getStoryTag().getDoctorsCorner().getAnswerCommentId();
    }

    @Test
    public void firstApprovedCommentAnswersDoctorsCorner() {
        Profile approvedFirst = profileWithId(1);
        Profile approvedLater = profileWithId(2);
        Profile asker = profile(Role.Patient);
        Story s = story(asker, 620200, StoryType.DoctorsCorner, t -> t.setDoctorsCorner(new DoctorsCorner()));

        // A comment by an HCP and one with no owner must both leave the answer unset.
        comment(s.getId(), profile(Role.HCP));
        comment(s.getId(), null);
        assertNull(answer(s));
        Comment answer = comment(s.getId(), approvedFirst);
        assertEquals(answer.getId(), answer(s));
        comment(s.getId(), approvedLater);
        assertEquals(answer.getId(), answer(s));
    }
}
