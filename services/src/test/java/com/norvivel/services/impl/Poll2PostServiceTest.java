/*
 * Checks the poll-to-post setup read from an Excel workbook stored under the norvivel-poll2post
 * key, and the lookup of poll posts already stored per profile. The first test uploads a sheet,
 * reloads the service, then queries the configured conditions and the answer-to-post maps by TPC,
 * condition, question type and question number. The second test stores Poll2Post rows through the
 * offline service and reads them back by key pattern and by profile.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.poll.Poll2Post;
import com.norvivel.persistence.models.poll.QueryType;
import com.norvivel.services.ConditionService;
import com.norvivel.services.Poll2PostOfflineService;
import com.norvivel.services.Poll2PostService;
import com.norvivel.services.ServicesTestBase;

public class Poll2PostServiceTest extends ServicesTestBase {

    @Autowired
    private Poll2PostOfflineService<Long> poll2PostOfflineService;
    @Autowired
    private Poll2PostService poll2PostService;
    @Autowired
    private ConditionService<Integer> conditionService;

    @Test
    public void givesTheConfigurationOfAPollOfTheGroupOrCondition() throws Exception {
        Conditions condition = new Conditions();
        condition.setName("Cond G");
        condition.setPhenotypeMimNumber(100700);
        conditionService.add(condition);
        // Rows with blank leading cells continue the row above, so the No, Maybe and Medicine rows
        // belong to condition 100100. Maybe has an empty post name and appears in none of the
        // expected maps.
        put("norvivel-poll2post", "Poll2Post.xlsx", ExcelServiceTest.workbook("Polls", new Object[][] {
                {100100, "General", "1-2", "Q?", "Yes", "pod-yes"},
                {null, null, null, null, "No", "pod-no"},
                {null, null, null, null, "Maybe", ""},
                {null, "Medicine", 3, "Q2", 5, "pod-five"},
                {100700, "General", 1, "Q3", "Yes", "pod-g"}}));
        // The workbook is uploaded before this reload, so the queries below see the rows of this
        // sheet.
        poll2PostService.reloadData();

        assertEquals(Set.of(100100, 100700), poll2PostService.getConfiguratedConditions(0));
        // Condition 100200 has no rows of its own, yet it is expected to get the 100100 General
        // answers, because question 2 lies in the range 1-2.
        assertEquals("{Yes=pod-yes, No=pod-no}", poll2PostService.getPoll2HomeConfig(0, 100200, QueryType.General, 2).getNewsfeedMap().toString());
        assertEquals("{5=pod-five}", poll2PostService.getPoll2HomeConfig(0, 100100, "Group A/Medicine/3").getNewsfeedMap().toString());
        // Question 3 lies outside the General range 1-2 of condition 100100, so no config is
        // found.
        assertNull(poll2PostService.getPoll2HomeConfig(0, 100100, QueryType.General, 3));
        assertEquals("{Yes=pod-g}", poll2PostService.getPoll2HomeConfig(0, 100700, QueryType.General, 1).getNewsfeedMap().toString());
        // A TPC with no configured conditions gives null rather than an empty set.
        assertNull(poll2PostService.getConfiguratedConditions(7));
    }

    @Test
    public void findsStoredPollPostsOfTheGroupAndOfAProfile() {
        Object[][] posts = {{0, 100100, "Group A/General/1"}, {0, 100200, "Group A/General/2"},
                {0, 100200, "Group A/Medicine/1"}, {7, 100200, "Group A/General/3"}, {0, 100300, "Group A/General/4"}};
        for (Object[] p : posts) {
            Poll2Post post = new Poll2Post();
            // Profile ids are 5700 plus the TPC, so the TPC 7 post belongs to profile 5707.
            post.setProfileId(5700 + (Integer) p[0]);
            post.setTpcId((Integer) p[0]);
            post.setPhenotypeMimNumber((Integer) p[1]);
            post.setPollKey((String) p[2]);
            poll2PostOfflineService.add(post);
        }
        // The trailing % acts as a wildcard. The expected keys leave out the Medicine post, the
        // TPC 7 post and the 100300 post, but keep the 100100 one.
        List<String> keys = poll2PostOfflineService.getPoll2PostItems(0, 100200, "Group A/General/%").stream()
                .map(Poll2Post::getPollKey).collect(Collectors.toList());
        assertEquals(List.of("Group A/General/1", "Group A/General/2"), keys);
        assertEquals(100200, poll2PostOfflineService.getPoll2PostItem(5700, "Group A/General/2").getPhenotypeMimNumber());
        // Profile 5707 owns only General/3, so the lookup by this key finds nothing.
        assertNull(poll2PostOfflineService.getPoll2PostItem(5707, "Group A/General/2"));
    }
}
