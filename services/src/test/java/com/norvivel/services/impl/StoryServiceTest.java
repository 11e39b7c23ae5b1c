/*
 * Drives the story queries over stories stored through StoryTestBase, whose rising create times
 * make newest-first order the reverse of creation order. One test checks listings, feeds and
 * lookups for a patient and an HCP who follows the patient. Another checks suggestions built from
 * shared conditions and genes. The last checks community percentages, averages and progress values
 * taken from medicine, worksforme and milestone stories.
 */
package com.norvivel.services.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.norvivel.persistence.models.*;
import com.norvivel.persistence.models.story.*;
import com.norvivel.persistence.models.story.milestone.ProgressHolder;

public class StoryServiceTest extends StoryTestBase {

    private static List<Long> ids(List<Story> stories) {
        return map(stories, Story::getId);
    }

    private static List<Long> ids(Story... stories) {
        return ids(asList(stories));
    }

    /**
     * Builds a story with no extra tag parts.
     */
    private Story story(Profile owner, int mim, StoryType type) {
        return story(owner, mim, type, t -> { });
    }

    @Test
    public void listsAndLookups() {
        int mim = 610101;
        Profile b = profile(Role.HCP);
        Profile a = profile(Role.Patient);
        tx(() -> profileDao.findById(a.getId()).getFollowers().add(profileDao.findById(b.getId())));
        Story a1 = story(a, mim, StoryType.General);
        // The note uses the Query:... Answer:... form, which getMyGenericPollQuestions matches by
        // its question prefix below.
        a1.setNote("Query:How are you feeling today? Answer:>Happy");
        Story a2 = story(a, mim, StoryType.Medicine);
        Story a3 = story(a, mim, StoryType.General);
        a3.setHidden(1);
        Story b1 = story(b, mim, StoryType.DoctorsCorner, t -> {
            t.setDoctorsCorner(new DoctorsCorner());
            t.getDoctorsCorner().setQuestionCategory("Medicine");
            t.getDoctorsCorner().setDetailCategory("dose");
        });
        Story r1 = story(b, mim, StoryType.General);
        r1.setReferencedStory(a1);
        // The note, hidden flag and reference were set after add, so merge writes them back.
        asList(a1, a3, r1).forEach(storyService::merge);
        comment(a2.getId(), b);
        storyService.like(a1.getId(), b.getId());
        storyService.like(a1.getId(), a.getId());

        // Returns all three of a's stories, hidden a3 included, newest first.
        assertEquals(ids(a3, a2, a1), ids(storyService.getStories(a.getId(), 0, 10, -1)));
        assertEquals(ids(a2), ids(storyService.getStories(a.getId(), 0, 10, 0, StoryType.Medicine)));
        // Without the extra argument, the hidden a3 is left out.
        assertEquals(ids(a2, a1), storyService.getStoriesIDs(a.getId(), 0, 10));
        // Returns b's own stories plus those of a, whom b follows. With the three flags false and
        // limit 1, only b's newest story, r1, remains.
        assertEquals(ids(r1, b1, a2, a1), storyService.getStoriesIDs(b.getId(), 0, 10, true, true, true));
        assertEquals(ids(r1), storyService.getStoriesIDs(b.getId(), 0, 1, false, false, false));
        assertEquals(ids(a2, a1), storyService.getNetworkStoriesIDs(b.getId(), 0, 10));
        assertEquals(ids(r1, a1), storyService.getConditionStoriesIDs(0, mim, 0, 10, StoryType.General));
        // a1, with two likes, is expected before a2, which has one comment. Limit 2 cuts off the
        // rest.
        assertEquals(ids(a1, a2), storyService.getTopStoriesIDs(0, mim, 0, 2));
        // Only a2 was commented on by the HCP b.
        assertEquals(ids(a2), storyService.getStoriesHCPCommentedIDs(a.getId(), 0, 10));
        assertEquals(a1.getId(), storyService.getStoryFromReferencedStory(r1.getId()).getId());
        // a1 references no story, so the result is null.
        assertNull(storyService.getStoryFromReferencedStory(a1.getId()));
        assertEquals(ids(a1), ids(storyService.getMyGenericPollQuestions(a.getId(), "Query:How are you feeling today?")));
        // Keeps the ids whose type is one of those given, in the order the ids were passed.
        assertEquals(ids(a2, b1), storyService.existIdsInTypes(ids(a1, a2, b1), new StoryType[] {StoryType.Medicine, StoryType.DoctorsCorner}));
        assertEquals(ids(b1), storyService.getDocCornerSimilarStoriesIDs(0, mim, "Medicine", "dose", 0, 10));
        // Both categories must match, so a different detail category finds nothing.
        assertEquals(List.of(), storyService.getDocCornerSimilarStoriesIDs(0, mim, "Medicine", "other", 0, 10));
    }

    private Story medicine(Profile owner, int mim, MedicineName name, String effect) {
        return story(owner, mim, StoryType.Medicine, t -> {
            t.setMedicine(new Medicine());
            t.getMedicine().setMedicineName(name);
            t.getMedicine().setEffect(effect);
        });
    }

    @Test
    public void suggestedStories() {
        // c4 is shared by p, q and later a fresh profile. 610600 and 610500 are different
        // conditions that share the gene GENE610.
        Conditions c4 = condition(610400, null);
        Profile p = profile(Role.Patient, c4, condition(610600, "GENE610"));
        Profile q = profile(Role.Patient, c4);
        Profile r = profile(Role.Patient, condition(610500, "GENE610"));
        Reason fatigue = new Reason();
        fatigue.setName("Fatigue610");
        MedicineName med = new MedicineName();
        med.setName("Med610");
        persist(fatigue, med);
        Story x = null;
        // Both p and q post a fatigue symptoms story. x ends up as q's story, which is the one
        // expected as a suggestion for p.
        for (Profile owner : asList(p, q)) {
            x = story(owner, 610400, StoryType.Symptoms, t -> {
                t.setSymptomsPost(new SymptomsPost());
                t.getSymptomsPost().getSymptomsPostItems().add(new SymptomsPostItem());
                t.getSymptomsPost().getSymptomsPostItems().iterator().next().setReason(fatigue);
            });
        }
        medicine(p, 610400, med, null);
        // r's medicine story is in 610500, reachable from p only through the shared gene.
        Story y = medicine(r, 610500, med, null);
        // symptoms: q's story in the same condition; medicine: none by others in 610400, so r's in
        // another condition sharing a gene; what works: none
        assertEquals(ids(x, y), storyService.getSuggestedStoryIDs(0, 610400, p.getId()));
        // A new profile in c4 with no stories of its own is expected to get no suggestions.
        assertEquals(List.of(), storyService.getSuggestedStoryIDs(0, 610400, profile(Role.Patient, c4).getId()));
    }

    @Test
    public void communityStatisticsAndProgress() {
        int mim = 610700;
        MedicineName med = new MedicineName();
        med.setName("Med7");
        WorksformeCategory cat = new WorksformeCategory();
        cat.setName("Cat7");
        WorksformeSubcategory sub = new WorksformeSubcategory();
        sub.setName("Sub7");
        persist(med, cat, sub);
        // For each profile i, effects holds the medicine effect and ratings holds the worksforme
        // rating; the null rating is left unset.
        String[] effects = {"4", "2", "0", "5"};
        String[] ratings = {"3", "0", "5", null};
        Profile[] p = new Profile[4];
        for (int i = 0; i < 4; i++) {
            int n = i;
            p[i] = profile(Role.Patient);
            medicine(p[i], mim, med, effects[i]);
            story(p[i], mim, StoryType.WhatWorksForMe, t -> {
                t.setWorksforme(new Worksforme());
                t.getWorksforme().setWorksformeCategory(cat);
                t.getWorksforme().setWorksformeSubcategory(sub);
                t.getWorksforme().setRating(ratings[n]);
            });
        }
        // One of the four medicine stories has effect 4, hence 25 percent. TPC 7 has none of these
        // stories and gives 0.
        assertEquals(25, storyService.getOthersRateMedicineCount(0, null, "Med7", "4", mim), 1e-9);
        assertEquals(0, storyService.getOthersRateMedicineCount(7, null, "Med7", "4", mim), 1e-9);
        // p0's own "4" is left out, and so is the unrated "0": (2 + 5) / 2
        assertEquals(3.5, storyService.getAverageRatedMedicineInCondition(p[0].getId(), "Med7", mim), 1e-9);
        // The others' ratings are 0, 5 and null. Here the 0 counts and the null does not: (0 + 5)
        // / 2 = 2.5.
        assertEquals(2.5, storyService.getAverageRatedWWFMSubcategoryInCondition(p[0].getId(), "Cat7", "Sub7", mim), 1e-9);
        assertEquals(50, storyService.calculateWWFMNoOptions(0, null, "Cat7", "Sub7", mim), 1e-9);

        // Adds two milestone stories for p0. The later-created one, 85, is the value that counts
        // as last.
        for (int fev : new int[] {80, 85}) {
            story(p[0], mim, StoryType.Milestone, t -> {
                t.setMilestone(new Milestone());
                t.getMilestone().setCfprogress(new CFProgress());
                t.getMilestone().getCfprogress().setFevpercent(fev);
            });
        }
        ProgressHolder last = storyService.getMyLastProgressValues(p[0].getId());
        assertEquals(Integer.valueOf(85), last.getFev());
        // No PKU value was stored, so the phe level stays null.
        assertNull(last.getPheLevel());
        // These MIMs map to the PKU and CF tabs whatever the TPC, and any other MIM gets Regular.
        assertEquals(MilestoneType.PKU, storyService.getProgressTabTypeByCondition(261600, 0));
        assertEquals(MilestoneType.CF, storyService.getProgressTabTypeByCondition(219700, 7));
        assertEquals(MilestoneType.Regular, storyService.getProgressTabTypeByCondition(mim, 0));
    }
}
