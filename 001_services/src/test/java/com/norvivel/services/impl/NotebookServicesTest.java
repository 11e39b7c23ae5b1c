package com.norvivel.services.impl;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.notebook.*;
import com.norvivel.services.*;

public class NotebookServicesTest extends ServicesTestBase {

    @Autowired
    private NotebookService<Long> notebooks;
    @Autowired
    private NotebookRecordService<Long> records;
    @Autowired
    private NotebookCommentService<Long> comments;
    @Autowired
    private NotebookCommentLikeService<Long> commentLikes;

    private static NotebookMedicine medicine(String name) {
        NotebookMedicine m = new NotebookMedicine();
        m.setMedicineName(name);
        m.setDosage("1 a day");
        return m;
    }

    @Test
    public void notebookRecordsCommentsAndLikes() {
        long owner = 640;
        Notebook book = new Notebook();
        book.setOwnerProfileId(owner);
        notebooks.add(book);
        assertEquals(book.getId(), notebooks.findNotebook(owner).getId());
        assertNull(notebooks.findNotebook(641));

        NotebookRecord rec = records.addRecordByType(owner, 640100, medicine("Aspirin640"), "a", "b", NotebookTypeEnum.Medicine);
        try {
            records.addRecordByType(owner, 640100, medicine("Aspirin640"), "a", "b", NotebookTypeEnum.Medicine);
            fail("a duplicate record was stored");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Notebook Record already exist."));
        }
        records.addRecordByType(owner, 640100, new NotebookSymptom(), null, null, NotebookTypeEnum.Symptom);
        assertEquals(2, records.getRecords(owner).size());
        assertEquals(rec.getId(), records.getRecordsByType(owner, NotebookTypeEnum.Medicine).get(0).getId());
        assertTrue(records.hasRecords(owner));
        assertTrue(records.exist(owner, NotebookTypeEnum.Medicine, medicine("Aspirin640")));
        assertFalse(records.exist(owner, NotebookTypeEnum.Medicine, medicine("Ibuprofen640")));
        NotebookRecord found = records.getRecord(owner, null, NotebookTypeEnum.Medicine, medicine("Aspirin640"), null, "");
        assertEquals(rec.getId(), found.getId());
        assertEquals("Aspirin640", records.getValue(found, NotebookMedicine.class).getMedicineName());

        NotebookComment c = new NotebookComment();
        c.setNotebookRecord(rec);
        c.setOwnerProfileId(owner);
        comments.add(c);
        NotebookCommentLike like = comments.like(c.getId(), 641);
        assertEquals(like.getId(), comments.like(c.getId(), 641).getId());
        assertEquals(c.getId(), comments.getCommentByLikeId(like.getId()).getId());
        assertEquals(641, commentLikes.getByID(like.getId()).getProfileId());
    }
}
