/*
 * Checks the services that keep article actions, likes and comments, video comments, and each
 * profile's notebook with its records, comments and comment likes. Each test uses its own article
 * key, video id and profile ids in the 630s and 640s. The notebook test depends on order: the
 * notebook is added before records are added for its owner, and a comment is stored, getting its
 * id, before it is liked.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.VideoComment;
import com.norvivel.persistence.models.articles.*;
import com.norvivel.persistence.models.notebook.*;
import com.norvivel.services.*;

/** Articles, video comments and notebooks: records kept per article, video or profile. */
public class ArticleNotebookServicesTest extends ServicesTestBase {

    @Autowired
    private ArticleActionService<Long> actions;
    @Autowired
    private ArticleLikeService<Long> likes;
    @Autowired
    private ArticleCommentsService<Long> comments;
    @Autowired
    private VideoCommentsService<Long> videoComments;
    @Autowired
    private NotebookService<Long> notebooks;
    @Autowired
    private NotebookRecordService<Long> records;
    @Autowired
    private NotebookCommentService<Long> notebookComments;

    /**
     * Finds the stored actions of one article by example, with only the article key set on the
     * probe.
     */
    private List<ArticleAction> actionsOf(String key) {
        ArticleAction probe = new ArticleAction();
        probe.setArticleKey(key);
        return actions.findByExample(probe);
    }

    @Test
    public void actionsLikesAndComments() throws InterruptedException {
        actions.addAction("art-630", 630, ArticleActionEnum.Read);
        // Keeps the first Read time; the 5 ms sleep makes the second Read later, so a later stored
        // time shows that Read was replaced rather than added.
        long first = actionsOf("art-630").get(0).getCreateTime().getTime();
        Thread.sleep(5);
        actions.addAction("art-630", 630, ArticleActionEnum.Read);
        actions.addAction("art-630", 630, ArticleActionEnum.Share);
        List<ArticleAction> stored = actionsOf("art-630");
        // Two rows, not three: the repeated Read by profile 630 replaces the first, and Share is a
        // separate action.
        assertEquals(2, stored.size());
        assertTrue(stored.stream().filter(a -> a.getAction() == ArticleActionEnum.Read).findFirst().get().getCreateTime().getTime() > first);

        likes.addLike("art-630", 630);
        // The repeated like from profile 630 is not counted again, so two profiles give a count of
        // 2.
        likes.addLike("art-630", 630);
        likes.addLike("art-630", 631);
        assertEquals(2, likes.likesCount("art-630"));
        assertTrue(likes.hasLike("art-630", 631));
        assertFalse(likes.hasLike("art-630", 632));

        // Each pass adds one article comment with only its key set and one video comment with
        // text, giving two of each.
        for (String text : new String[] {"first", "second"}) {
            ArticleComment c = new ArticleComment();
            c.setArticleKey("art-630");
            comments.add(c);
            VideoComment v = new VideoComment();
            v.setVideoId(630);
            v.setText(text);
            videoComments.add(v);
        }
        assertEquals(2, comments.getCommentsCount("art-630"));
        assertEquals(2, videoComments.getCommentsCount(630));
        // Comments of a video come back in the order added, so index 1 is "second".
        assertEquals("second", videoComments.getComments(630).get(1).getText());
        assertEquals(0, videoComments.getCommentsCount(631));
    }

    private static NotebookMedicine medicine(String name) {
        NotebookMedicine m = new NotebookMedicine();
        m.setMedicineName(name);
        return m;
    }

    @Test
    public void notebookRecordsCommentsAndLikes() {
        long owner = 640;
        Notebook book = new Notebook();
        book.setOwnerProfileId(owner);
        notebooks.add(book);
        // The notebook is found by its owner's profile id; a profile with no notebook gives null.
        assertEquals(book.getId(), notebooks.findNotebook(owner).getId());
        assertNull(notebooks.findNotebook(641));

        // Adding the same owner, MIM number, medicine and type again throws a RuntimeException
        // whose message begins with the text checked below.
        NotebookRecord rec = records.addRecordByType(owner, 640100, medicine("Aspirin640"), "a", "b", NotebookTypeEnum.Medicine);
        try {
            records.addRecordByType(owner, 640100, medicine("Aspirin640"), "a", "b", NotebookTypeEnum.Medicine);
            fail("a duplicate record was stored");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Notebook Record already exist."));
        }
        // A symptom record with null text fields is of another type, so it is stored, giving two
        // records.
        records.addRecordByType(owner, 640100, new NotebookSymptom(), null, null, NotebookTypeEnum.Symptom);
        assertEquals(2, records.getRecords(owner).size());
        assertEquals(rec.getId(), records.getRecordsByType(owner, NotebookTypeEnum.Medicine).get(0).getId());
        assertTrue(records.hasRecords(owner));
        assertTrue(records.exist(owner, NotebookTypeEnum.Medicine, medicine("Aspirin640")));
        assertFalse(records.exist(owner, NotebookTypeEnum.Medicine, medicine("Ibuprofen640")));
        // getRecord finds the medicine record with the second argument null and the last one
        // empty.
        NotebookRecord found = records.getRecord(owner, null, NotebookTypeEnum.Medicine, medicine("Aspirin640"), null, "");
        assertEquals(rec.getId(), found.getId());
        // getValue turns the record's stored value back into a NotebookMedicine.
        assertEquals("Aspirin640", records.getValue(found, NotebookMedicine.class).getMedicineName());

        NotebookComment c = new NotebookComment();
        c.setNotebookRecord(rec);
        c.setOwnerProfileId(owner);
        notebookComments.add(c);
        // Liking the same comment twice from profile 641 gives back the same like rather than a
        // second one.
        NotebookCommentLike like = notebookComments.like(c.getId(), 641);
        assertEquals(like.getId(), notebookComments.like(c.getId(), 641).getId());
        assertEquals(c.getId(), notebookComments.getCommentByLikeId(like.getId()).getId());
    }
}
