/*
 * Tests the symptom services against the Spring context and S3 group data of ServicesTestBase.
 * Each data step commits in its own transaction, so the services read committed rows. The test
 * then checks the symptom structure and the symptom names given for a condition and TPC.
 */
package com.norvivel.services.impl.symptoms;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.story.*;
import com.norvivel.persistence.models.symptoms.SymptomCategory;
import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.symptoms.SymptomsPostItemService;
import com.norvivel.services.symptoms.SymptomsService;

public class SymptomsServiceTest extends ServicesTestBase {

    @Autowired private SymptomsService<Integer> symptomsService;
    @Autowired private SymptomsPostItemService<Long> symptomsPostItemService;
    @Autowired private SessionFactory sessionFactory;
    @Autowired private PlatformTransactionManager transactionManager;

    /**
     * Runs the work in a new transaction and passes it that transaction's current session. The
     * commit at the end makes the rows visible to the later service calls.
     */
    private void tx(Consumer<Session> work) {
        new TransactionTemplate(transactionManager).executeWithoutResult(t -> work.accept(sessionFactory.getCurrentSession()));
    }

    /**
     * Stores one story for the TPC and condition, with a single symptoms item naming the symptom.
     * The Reason is saved before the story.
     */
    private void story(int tpcId, int mim, String symptom) {
        tx(s -> {
            SymptomsPostItem item = new SymptomsPostItem();
            item.setReason(new Reason());
            item.getReason().setName(symptom);
            s.save(item.getReason());
            Story story = new Story();
            story.setTpcId(tpcId);
            story.setPhenotypeMimNumber(mim);
            story.setStoryTag(new StoryTag());
            story.getStoryTag().setSymptomsPost(new SymptomsPost());
            story.getStoryTag().getSymptomsPost().getSymptomsPostItems().add(item);
            s.save(story);
        });
    }

    /**
     * Keeps only names ending in " 952", so rows that other tests leave in the database do not
     * change the lists.
     */
    private List<String> names(int mim, int tpcId) {
        return symptomsPostItemService.getSymptomsNames(mim, tpcId).stream().filter(n -> n.endsWith(" 952")).collect(Collectors.toList());
    }

    @Test
    public void givesTheSymptomStructureAndTheSymptomsReportedInAConditionsGroup() {
        tx(s -> {
            SymptomCategory breathing = new SymptomCategory();
            breathing.setName("Breathing 952");
            s.save(breathing);
            for (String name : new String[] {"Cough 952", "Wheeze 952"}) {
                SymptomsItem item = new SymptomsItem();
                item.setName(name);
                item.setSymptomCategory(breathing);
                s.save(item);
            }
        });
        // read outside a transaction, as the web layer reads what the service returns
        for (List<SymptomCategory> all : List.of(symptomsService.getSymptomsStructure(), symptomsService.getSymptomsStructure(new Profile(), false))) {
            // Both the plain structure and the one for a new profile with false must list the
            // category once.
            assertEquals(1, all.stream().filter(c -> "Breathing 952".equals(c.getName())).count());
            assertEquals(Set.of("Cough 952", "Wheeze 952"), all.stream().filter(c -> "Breathing 952".equals(c.getName())).findFirst().get()
                    .getSymptomsItems().stream().map(SymptomsItem::getName).collect(Collectors.toSet()));
        }

        // In the base data, 100100 and 100200 form Group A and 100300 forms Group B. TPC 0 sees
        // group 1, TPC 7 sees both, and 952001 is in no group.
        story(0, 100100, "Fatigue 952");
        story(0, 100200, "Cough 952");
        story(0, 100200, "Cough 952");
        story(0, 100300, "Rash 952");
        story(7, 100200, "Itch 952");
        story(0, 952001, "Ache 952");
        // For 100200 in TPC 0, Group A brings Fatigue (from 100100) and Cough, which is stored
        // twice and listed once. Rash is in Group B, and Itch is in TPC 7.
        assertEquals(List.of("Cough 952", "Fatigue 952"), names(100200, 0));
        // In TPC 7, Group A holds only Itch, and the TPC 0 stories do not count.
        assertEquals(List.of("Itch 952"), names(100100, 7));
        // A condition in no group gives only its own stories.
        assertEquals(List.of("Ache 952"), names(952001, 0));
    }
}
