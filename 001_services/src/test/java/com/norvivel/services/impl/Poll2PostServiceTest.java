package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.poll.Poll2Post;
import com.norvivel.services.Poll2PostOfflineService;
import com.norvivel.services.ServicesTestBase;

public class Poll2PostServiceTest extends ServicesTestBase {

    @Autowired
    private Poll2PostOfflineService<Long> poll2PostOfflineService;

    private Poll2Post store(long profileId, int tpcId, int mim, String key) {
        Poll2Post post = new Poll2Post();
        post.setProfileId(profileId);
        post.setTpcId(tpcId);
        post.setPhenotypeMimNumber(mim);
        post.setPollKey(key);
        return poll2PostOfflineService.add(post);
    }

    @Test
    public void findsStoredPollPostsOfTheGroupAndOfAProfile() {
        Poll2Post first = store(5701, 0, 100100, "Group A/General/1");
        store(5702, 0, 100200, "Group A/General/2");
        store(5703, 0, 100200, "Group A/Medicine/1");
        store(5704, 7, 100200, "Group A/General/3");
        store(5705, 0, 100300, "Group A/General/4");

        List<String> keys = poll2PostOfflineService.getPoll2PostItems(0, 100200, "Group A/General/%").stream()
                .map(Poll2Post::getPollKey).collect(Collectors.toList());
        assertEquals(List.of("Group A/General/1", "Group A/General/2"), keys);
        assertEquals(first.getId(), poll2PostOfflineService.getPoll2PostItem(5701, "Group A/General/1").getId());
        assertNull(poll2PostOfflineService.getPoll2PostItem(5701, "Group A/General/2"));
    }
}
