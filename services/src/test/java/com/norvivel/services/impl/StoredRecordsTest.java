/*
 * Exercises the database-backed services against real Hibernate sessions: conditions with their
 * genes and mutations attached to profiles, mutation names, profile and follower queries,
 * unsubscribe masks and reasons, events, clinical trial sends, generic CRUD, worksforme categories
 * and milestone categories. The helpers tx, save and count wrap Hibernate work in Spring
 * transactions, and count drives the tree checks of the first test. Each test keeps to its own MIM
 * or profile numbers (941xxx, 942xxx and so on), so its counts and lists only see its own rows.
 * The trial test starts a local HTTP stub that serves files from a temporary folder, and points
 * the service at it through a system property.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.List;
import java.util.Set;
import java.util.function.*;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Gene;
import com.norvivel.persistence.models.Mutation;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.Role;
import com.norvivel.persistence.models.appactivity.AppActivity;
import com.norvivel.persistence.models.clinicaltrial.ClinicalTrialSend;
import com.norvivel.persistence.models.clinicaltrial.xml.ClinicalStudy;
import com.norvivel.persistence.models.events.Event;
import com.norvivel.persistence.models.story.*;
import com.norvivel.persistence.models.unsubscribe.*;
import com.norvivel.services.*;
import com.norvivel.services.utils.UnsubscribeMask;
import com.norvivel.services.utils.UnsubscribeMask.Bits;
import com.norvivel.stubs.clinicaltrials.LocalClinicalTrials;

/** Conditions, profiles and the other records kept in the database. */
public class StoredRecordsTest extends ServicesTestBase {

    @Autowired private ConditionService<Integer> conditionService;
    @Autowired private ProfileService<Long> profileService;
    @Autowired private MutationNamesService<Integer> mutationNamesService;
    @Autowired private UnsubscribeService<Long> unsubscribeService;
    @Autowired private UnsubscribeReasonService<Integer> unsubscribeReasonService;
    @Autowired private EventService<Long> eventService;
    @Autowired private ClinicalTrialSendService<Long> trialSendService;
    @Autowired private AppActivityService<Long> appActivityService;
    @Autowired private WorksformeCategoryService<Integer> categoryService;
    @Autowired private WorksformeSubcategoryService<Integer> subcategoryService;
    @Autowired private MilestoneCategoryService<Integer> milestoneService;
    @Autowired private SessionFactory sessionFactory;
    @Autowired private PlatformTransactionManager transactionManager;
    /**
     * Holds the study XML files served by the local trials stub. JUnit deletes the folder after
     * each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getCurrentSession only works inside a Spring-managed transaction, so every direct Hibernate
     * call, and every read of collections reached through loaded entities, goes through here. The
     * transaction commits when work returns.
     */
    private void tx(Consumer<Session> work) {
        new TransactionTemplate(transactionManager).executeWithoutResult(t -> work.accept(sessionFactory.getCurrentSession()));
    }

    /**
     * Returns the entity itself, whose id the save has filled in, so callers can read getId
     * afterwards.
     */
    private <T> T save(T entity) {
        tx(s -> s.save(entity));
        return entity;
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /**
     * The HQL is built from the entity name and a where clause over the alias x. The one-element
     * array carries the count out of the lambda, which cannot assign a local variable.
     */
    private long count(String entity, String where) {
        long[] n = new long[1];
        tx(s -> n[0] = s.createQuery("select count(*) from " + entity + " x where " + where, Long.class).uniqueResult());
        return n[0];
    }

    /**
     * Counts, in this order, the condition with MIM 941001, the gene TG941001 and the TM941
     * mutations. After one add the list reads 1, 1, 2; after removal it reads 0, 0, 0.
     */
    private List<Long> tree() {
        return List.of(count("Conditions", "x.phenotypeMimNumber = 941001"), count("Gene", "x.name = 'TG941001'"), count("Mutation", "x.name like 'TM941%'"));
    }

    private static Conditions condition(String name, int mim, boolean active) {
        Conditions c = new Conditions();
        c.setName(name);
        c.setPhenotypeMimNumber(mim);
        c.setActive(active);
        return c;
    }

    /**
     * Adds the same condition tree to a profile twice and expects a single copy, then removes it
     * and expects the condition, gene and mutations all to be gone.
     */
    @Test
    public void addsAProfilesConditionTreeOnceAndRemovesIt() {
        Conditions cf = condition("Test fibrosis 941001", 941001, true);
        Gene gene = new Gene();
        gene.setName("TG941001");
        for (String name : new String[] {"TM941a", "TM941b"}) {
            Mutation m = new Mutation();
            m.setName(name);
            gene.getMutations().add(m);
        }
        cf.getGenes().add(gene);
        Profile profile = new Profile();
        tx(s -> s.save(profile));
        // This inactive condition is stored through the service only, to check lookup by MIM and
        // its exclusion from the active conditions.
        conditionService.add(condition("Test inactive 941002", 941002, false));

        // Each pass loads the profile afresh in its own transaction, and the second pass must not
        // add a second tree.
        for (int i = 0; i < 2; i++) {
            tx(s -> conditionService.addCondition(profileService.getByID(profile.getId()), cf));
        }
        // The assertion runs inside tx because the conditions and genes are reached through the
        // loaded profile.
        tx(s -> assertEquals(Set.of(gene), profileService.getByID(profile.getId()).getConditions().iterator().next().getGenes()));
        assertEquals(List.of(1L, 1L, 2L), tree());
        assertEquals("Test inactive 941002", conditionService.getConditionByMIM(941002).getName());
        assertNull(conditionService.getConditionByMIM(941009));
        assertEquals(941001, conditionService.getConditionByName("Test fibrosis 941001").getPhenotypeMimNumber());
        assertTrue(conditionService.getActiveConditions().contains(cf));
        assertFalse(conditionService.getActiveConditions().contains(condition("", 941002, false)));

        // The condition passed in is reloaded by MIM rather than taken from the cf instance. The
        // removal is expected to delete its gene and mutations as well as the profile link.
        tx(s -> conditionService.removeCondition(profileService.getByID(profile.getId()), conditionService.getConditionByMIM(941001)));
        tx(s -> assertTrue(profileService.getByID(profile.getId()).getConditions().isEmpty()));
        assertEquals(List.of(0L, 0L, 0L), tree());
    }

    @Test
    public void storesEachMutationNameOncePerCondition() {
        // The duplicate, the empty string and null are expected to add nothing, which leaves two
        // rows.
        for (String name : new String[] {"Q941X", "R941Y", "Q941X", "", null}) {
            mutationNamesService.addMutationNameForCondition(name, 941003);
        }
        assertEquals(2, count("MutationNames", "x.phenotypeMimNumber = 941003"));
        assertEquals(List.of("Q941X", "R941Y"), mutationNamesService.findByName("", 941003));
        // The lowercase q9 still finds Q941X, so the name match ignores case.
        assertEquals(List.of("Q941X"), mutationNamesService.findByName("q9", 941003));
        assertEquals(List.of(), mutationNamesService.findByName("Q", 941004));
    }

    /**
     * Saves a new condition row with MIM 942001 on every call, so the four profiles share the MIM
     * but not the row. The queries below therefore match by MIM number.
     */
    private static Profile profile(Session s, Role role) {
        Conditions c = condition(null, 942001, true);
        s.save(c);
        Profile p = new Profile();
        p.setRole(role);
        p.getConditions().add(c);
        s.save(p);
        return p;
    }

    @Test
    public void findsTheOtherRegularProfilesOfAConditionAndTheFollowers() {
        Profile[] p = new Profile[4];
        tx(s -> {
            for (int i = 0; i < 4; i++) {
                // Profiles 0, 1 and 3 are patients, and profile 2 is an HCP.
                p[i] = profile(s, i == 2 ? Role.HCP : Role.Patient);
            }
            // Profiles 1 and 2 follow profile 0, and profile 0 follows profile 3.
            p[0].getFollowers().addAll(List.of(p[1], p[2]));
            p[3].getFollowers().add(p[0]);
        });
        long owner = p[0].getId(), a = p[1].getId(), hcp = p[2].getId(), c = p[3].getId();
        // The asking profile and the HCP are excluded. Offset 1 skips a, and with limit 1 from a's
        // side only owner is kept.
        assertEquals(List.of(a, c), profileService.getRegularProfilesIDsByCondition(owner, 942001, 0, 10));
        assertEquals(List.of(c), profileService.getRegularProfilesIDsByCondition(owner, 942001, 1, 10));
        assertEquals(List.of(owner), profileService.getRegularProfilesIDsByCondition(a, 942001, 0, 1));
        // Unlike the regular list, the followers list includes the HCP.
        assertEquals(List.of(a, hcp), profileService.getProfilesMyFollowers(owner));
        assertEquals(List.of(owner), profileService.getProfilesMyFollowers(c));

        // Turning c into an HCP removes it from the regular list, so the role is read when the
        // query runs.
        Profile stored = profileService.getByID(c);
        stored.setRole(Role.HCP);
        profileService.merge(stored);
        assertEquals(List.of(a), profileService.getRegularProfilesIDsByCondition(owner, 942001, 0, 10));
    }

    @Test
    public void keepsUnsubscribeMasksAndReasons() {
        UnsubscribeReason[] reasons = {new UnsubscribeReason(), new UnsubscribeReason(), new UnsubscribeReason()};
        for (int i = 0; i < 3; i++) {
            reasons[i].setName("Reason 944-" + i);
            save(reasons[i]);
        }
        // Asked for ids 2 then 0, the reasons come back as 0 then 2, not in the order asked.
        assertEquals(List.of("Reason 944-0", "Reason 944-2"),
                map(unsubscribeReasonService.getUnsubscribeReasons(List.of(reasons[2].getId(), reasons[0].getId())), UnsubscribeReason::getName));
        assertTrue(unsubscribeReasonService.getUnsubscribeReasons(List.of()).isEmpty());
        Unsubscribe unsubscribe = new Unsubscribe();
        // Setting the CT bit twice is the same as setting it once: the stored mask reads 2, adding
        // Daily gives 3, and clearing CT gives 0.
        unsubscribe.setMask(UnsubscribeMask.unsubscribe(UnsubscribeMask.unsubscribe(0, Bits.CT), Bits.CT));
        int mask = unsubscribeService.getByID(unsubscribeService.add(unsubscribe).getId()).getMask();
        assertEquals(2, mask);
        assertEquals(3, UnsubscribeMask.unsubscribe(mask, Bits.Daily));
        assertEquals(0, UnsubscribeMask.subscribe(mask, Bits.CT));
    }

    /**
     * Stores an event at midnight of the given day for a profile and returns its id.
     */
    private Long event(long profileId, String day) {
        Event event = new Event();
        event.setProfileId(profileId);
        event.setEventTime(Timestamp.valueOf(day + " 00:00:00"));
        return eventService.add(event).getId();
    }

    /**
     * Lists the ids of profile 945001's events between two midnights, so events of profile 945002
     * never show.
     */
    private List<Long> events(String from, String to) {
        return map(eventService.getEventsByProfileId(945001, Timestamp.valueOf(from + " 00:00:00"), Timestamp.valueOf(to + " 00:00:00")), Event::getId);
    }

    @Test
    public void findsAProfilesEventsInATimeRange() {
        // The events are created out of date order, so the ascending result below is ordered by
        // event time, not by insertion.
        Long march = event(945001, "2024-03-01"), january = event(945001, "2024-01-01"), february = event(945001, "2024-02-01");
        event(945002, "2024-02-01");
        // The lower bound is inclusive, since february at exactly 2024-02-01 is found.
        assertEquals(List.of(february), events("2024-02-01", "2024-02-15"));
        // The upper bound is inclusive too, since march at exactly 2024-03-01 is returned.
        assertEquals(List.of(january, february, march), events("2023-12-31", "2024-03-01"));
        // A range whose start comes after its end gives an empty list rather than an error.
        assertTrue(events("2024-03-01", "2024-01-01").isEmpty());
    }

    /**
     * expiresIn is in milliseconds from now. A value of 0 stores no expiry, and a negative value
     * stores an expiry already past.
     */
    private String send(String trialId, boolean liked, long expiresIn) {
        ClinicalTrialSend sent = new ClinicalTrialSend();
        sent.setProfileId(943001);
        sent.setTrialId(trialId);
        sent.setLiked(liked);
        sent.setExpires(expiresIn == 0 ? null : new Timestamp(System.currentTimeMillis() + expiresIn));
        return trialSendService.add(sent).getTrialId();
    }

    @Test
    public void listsTheTrialsSentToAProfileAndReadsTheStudy() throws Exception {
        // One liked send with no expiry, one that expired a day ago, and one that expires in a
        // day.
        String liked = send("NCT94300001", true, 0), expired = send("NCT94300002", false, -86400000L), open = send("NCT94300003", false, 86400000L);
        assertEquals(List.of(liked, expired, open), map(trialSendService.getAllClinicalTrialSend(943001, true), ClinicalTrialSend::getTrialId));
        // With false the expired send drops out, while the send without an expiry stays.
        assertEquals(List.of(liked, open), map(trialSendService.getAllClinicalTrialSend(943001, false), ClinicalTrialSend::getTrialId));
        assertEquals(List.of(liked), map(trialSendService.getFavoriteClinicalTrialSend(943001), ClinicalTrialSend::getTrialId));

        // The stub serves <trialId>.xml from the folder, and only the liked trial gets a file.
        Files.writeString(folder.getRoot().toPath().resolve(liked + ".xml"), "<clinical_study><id_info><nct_id>" + liked
                + "</nct_id></id_info><brief_title>Test drug</brief_title><phase>2</phase><overall_status>Recruiting</overall_status></clinical_study>");
        LocalClinicalTrials stub = LocalClinicalTrials.start(folder.getRoot().toPath());
        // Points the service's base URL at the started stub.
        System.setProperty(ClinicalTrialsGovServiceImpl.URL_PROPERTY, stub.getBaseUrl());
        try {
            ClinicalStudy study = trialSendService.getOriginalClinicalTrial(943100, liked);
            assertEquals(List.of(liked, "Test drug", "Recruiting"), List.of(study.getIdInfo().getNctId(), study.getBriefTitle(), study.getOverallStatus()));
            // No file exists for the open trial, and this is expected to yield null, not an
            // exception.
            assertNull(trialSendService.getOriginalClinicalTrial(943100, open));
        } finally {
            // Stops the stub and clears the property even when an assertion fails, so later tests
            // are not pointed at a stopped server.
            stub.stop();
            System.clearProperty(ClinicalTrialsGovServiceImpl.URL_PROPERTY);
        }
    }

    @Test
    public void keepsRecordsThroughTheGenericCalls() {
        AppActivity activity = new AppActivity();
        Long key = appActivityService.add(activity).getId();
        // Changes the same instance that add returned and writes it back through update.
        activity.setActivity("opened");
        appActivityService.update(activity);
        AppActivity stored = appActivityService.getByID(key);
        assertEquals("opened", stored.getActivity());
        assertTrue(appActivityService.findAll().stream().anyMatch(e -> key.equals(e.getId())));
        appActivityService.remove(stored);
        // After remove, getByID gives null rather than throwing.
        assertNull(appActivityService.getByID(key));
    }

    private WorksformeCategory category(String name, Long createdBy) {
        WorksformeCategory c = new WorksformeCategory();
        c.setName(name);
        c.setCreatedBy(createdBy);
        return categoryService.add(c);
    }

    /**
     * Saves the subcategory, then one story per MIM tagged with it. A MIM may repeat, which gives
     * several stories under one name.
     */
    private WorksformeSubcategory subcategory(WorksformeCategory category, String name, int... storyMims) {
        WorksformeSubcategory sub = new WorksformeSubcategory();
        sub.setWorksformeCategory(category);
        sub.setName(name);
        save(sub);
        for (int mim : storyMims) {
            Story story = new Story();
            story.setPhenotypeMimNumber(mim);
            story.setStoryTag(new StoryTag());
            story.getStoryTag().setWorksforme(new Worksforme());
            story.getStoryTag().getWorksforme().setWorksformeSubcategory(sub);
            save(story);
        }
        return sub;
    }

    @Test
    public void listsAProfilesWorksformeCategoriesAndTheSubcategoryNamesOfACondition() {
        // common has no creator, so it is shared. mine and theirs belong to profiles 950001 and
        // 950002.
        WorksformeCategory common = category("Exercise 950", null), mine = category("Mine 950", 950001L), theirs = category("Theirs 950", 950002L);
        List<Integer> ids = map(categoryService.getWorksformeCategories(950001), WorksformeCategory::getId);
        assertTrue(ids.containsAll(List.of(common.getId(), mine.getId())) && !ids.contains(theirs.getId()));
        // findAll on this service is expected to throw instead of listing.
        assertThrows(RuntimeException.class, categoryService::findAll);

        subcategory(common, "Yoga 950", 950100);
        // Swim has two stories in 950100 yet appears once, and the names come sorted with Swim
        // before Yoga. Cycling exists only in 950200.
        subcategory(common, "Swim 950", 950100, 950100);
        subcategory(common, "Cycling 950", 950200);
        assertEquals(List.of("Swim 950", "Yoga 950"), subcategoryService.getWorksformeNamesByMimnumber(common, 950100));
        // All the subcategories belong to common, so mine has none.
        assertEquals(List.of(), subcategoryService.getWorksformeNamesByMimnumber(mine, 950100));
    }

    private int milestone(Integer mim) {
        MilestoneCategory c = new MilestoneCategory();
        c.setName("Milestones " + mim);
        c.setPhenotypeMimNumber(mim);
        return milestoneService.add(c).getId();
    }

    @Test
    public void findsTheMilestoneCategoriesOfACondition() {
        // The category with a null MIM is expected for every condition, alongside the one for
        // 951001, while the one for 951002 is left out.
        int every = milestone(null), mine = milestone(951001), other = milestone(951002);
        List<Integer> ids = map(milestoneService.findAll(951001), MilestoneCategory::getId);
        assertTrue(ids.containsAll(List.of(every, mine)) && !ids.contains(other));
    }
}
