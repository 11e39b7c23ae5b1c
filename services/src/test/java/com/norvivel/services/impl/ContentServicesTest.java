/*
 * Each test writes a workbook with ExcelServiceTest.workbook, calls reloadData so the service
 * rereads its bucket, and then queries the service. The profiles, stories and conditions it joins
 * against are created through StoryTestBase helpers, and named gives a condition a display name.
 * The public story test checks which rows survive loading and where the condition name comes from.
 * The RSS test checks feed URLs per MIM and TPC and the target stories of a condition. The
 * spotlight test checks articles across two reloads and the stories found by article key.
 */
package com.norvivel.services.impl;

import static com.norvivel.services.impl.ExcelServiceTest.workbook;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.*;
import com.norvivel.persistence.models.articles.Article;
import com.norvivel.persistence.models.psp.TargetStory;
import com.norvivel.persistence.models.publicstory.PublicStory;
import com.norvivel.persistence.models.story.*;
import com.norvivel.services.*;

/** The services that join workbooks in S3 with stories: public stories, RSS feeds, community spotlight. */
public class ContentServicesTest extends StoryTestBase {

    @Autowired
    private PublicStoriesServiceImpl publicStories;
    @Autowired
    private RssNewsFeedService rss;
    @Autowired
    private CommunitySpotlightService spotlight;

    /**
     * Builds the condition for the MIM through the base helper, names it, and merges it in its own
     * committed transaction so the services' later lookups see the name.
     */
    private Conditions named(int mim, String name) {
        Conditions c = condition(mim, null);
        c.setName(name);
        tx(() -> profileDao.getCurrentSession().merge(c));
        return c;
    }

    @Test
    public void publicStoriesTakeTheirConditionName() throws Exception {
        Story grouped = story(profile(Role.Patient), 100200, StoryType.General, t -> { });
        Story named = story(profile(Role.Patient), 650100, StoryType.General, t -> { });
        named(650100, "Cond650");
        put("sample-publicstories", "PublicStories.xlsx", workbook("s", new Object[][] {
                {grouped.getId(), "Box", "T", "B", "CTA"}, {named.getId(), "Box2"}, {0, "dropped"}, {99999999, "not stored"}}));
        publicStories.reloadData();
        assertEquals(Set.of(grouped.getId(), named.getId(), 99999999L), publicStories.getAll().keySet());
        PublicStory ps = publicStories.getPublicStoryData(grouped.getId());
        // The grouped story's MIM 100200 is expected to yield "Group A" as its condition name,
        // while the named story takes the name set through named.
        assertEquals(List.of("Box", "T", "B", "CTA", "Group A"),
                List.of(ps.getBoxTitle(), ps.getStoryTitle(), ps.getStoryBody(), ps.getStoryCTA(), ps.getConditionName()));
        assertEquals("Cond650", publicStories.getPublicStoryData(named.getId()).getConditionName());
        assertNull(publicStories.getPublicStoryData(99999999L));
    }

    @Test
    public void rssFeedsAndNewsFeedStories() throws Exception {
        put("sample-rss-news", "rss_news_feed.xlsx", workbook("s", new Object[][] {
                {"Group A", "Cond A", 100100, "https://f/a", "https://f/b"}, {"Other", "Cond X", 650200, "https://f/c"}}));
        put("sample-rss-news", "7_rss_news_feed.xlsx", workbook("s", new Object[][] {{"Group B", "Cond B", null, "https://f/d"}}));
        rss.reloadData();
        assertEquals(List.of("https://f/a", "https://f/b"), rss.getRssNewsFeedURLs(100200, 0));
        assertEquals(List.of("https://f/c"), rss.getRssNewsFeedURLs(650200, 0));
        assertEquals(List.of("https://f/d"), rss.getRssNewsFeedURLs(100300, 7));
        assertEquals(List.of(), rss.getRssNewsFeedURLs(555, 0));

        named(650200, "Cond 650");
        Media video = new Media();
        video.setContentType("video/mp4");
        Media image = new Media();
        image.setContentType("image/png");
        persist(video, image);
        Story first = story(profile(Role.Patient), 650200, StoryType.General, t -> { });
        first.setNote("First title\nmore");
        first.getMedias().addAll(List.of(video, image));
        Story second = story(profile(Role.Patient), 650200, StoryType.General, t -> { });
        second.setNote("Second");
        List.of(first, second).forEach(storyService::merge);
        List<TargetStory> found = rss.getTargetStoriesByPhenotypeMimNumber(0, 650200);
        // Stories come back newest first, and each title is the first line of the note. The first
        // story's media is expected to be the image rather than the video added before it, and a
        // story without media gets null.
        assertEquals(List.of(second.getId(), first.getId()), map(found, TargetStory::getStoryId));
        assertEquals(List.of("Second", "First title"), map(found, TargetStory::getTitle));
        assertEquals(image.getId(), found.get(1).getMedia().getId());
        assertNull(found.get(0).getMedia());
        // The path carries the condition name with '+' for its space and ends in the story id. The
        // zero third argument makes assertEquals compare the ids as doubles with no tolerance.
        assertEquals(first.getId(), rss.getStoryByURL(0, 650200, "/story/Cond+650/" + first.getId()).getStoryId(), 0);
        // A raw space in the name and a story id of 0 are expected to find nothing.
        assertNull(rss.getStoryByURL(0, 650200, "/story/Cond 650/0"));
    }

    @Test
    public void spotlightArticlesAndTheirHiddenStories() throws Exception {
        Profile owner = profile(Role.Patient);
        Profile regular = profile(Role.Patient, condition(650300, null));
        Object[][] rows = {
                {0, 1, owner.getId(), "d", "Short", "Title", "Body", "i1", "i2"},
                {650300, 2, 99999999, "d", "S2", "T2", "B2", "i3", "i4"},
                {650300, 3, owner.getId(), "d", "S3", "T3", "B3", "i5"},
                {650300, 4, owner.getId(), "d", "", "T4", "", "i6", "i7"},
                {650300, 5, owner.getId(), "d", "S5", "T5", "B5", "i8", "i9"}};
        // The first load takes only the first four rows. The file is then replaced by all five and
        // reloaded, so the second reload must pick up the added row and still carry the fourth,
        // whose short title and body are blank.
        put("acme-spotlight-dev", "Spotlight.xlsx", workbook("s", Arrays.copyOf(rows, 4)));
        spotlight.reloadData();
        put("acme-spotlight-dev", "Spotlight.xlsx", workbook("s", rows));
        spotlight.reloadData();
        assertEquals("a row with a blank short title and body loads again", List.of("T2", "T4", "T5", "Title"),
                map(spotlight.getArticles(650300, 0), Article::getTitle));
        assertEquals(List.of("Title"), map(spotlight.getArticles(555, 0), Article::getTitle));
        assertEquals("T2", spotlight.getArticleByKey(0, "spotlight/0/650300/2/").getTitle());
        // The key of the MIM 0 article uses "General" in place of the MIM and yields one hidden
        // story owned by that row's profile. The article whose owner id names no created profile
        // instead yields a story of the profile that has condition 650300.
        List<Story> general = storyService.getSpotlightStoriesByKey(0, 0, "spotlight/0/General/1/");
        assertEquals(1, general.size());
        assertEquals(1, general.get(0).getHidden());
        assertEquals(owner.getId(), general.get(0).getProfileId());
        List<Story> fallback = storyService.getSpotlightStoriesByKey(0, 650300, "spotlight/0/650300/2/");
        assertEquals(List.of(regular.getId()), map(fallback, Story::getProfileId));
    }
}
