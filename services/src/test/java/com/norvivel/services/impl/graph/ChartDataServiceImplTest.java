/*
 * Checks the chart JSON produced by the chart data service against one dataset stored before the
 * first test: three profiles with condition 555001 and stories of medicines, care reviews,
 * milestones, what-works ratings, symptom posts and feeling notes, plus side-effect reviews under
 * a second MIM. Condition charts are read as name-to-y maps of the first series or of a drill-down
 * series, and a profile's own charts as the y values of a named line. Entities are built
 * reflectively through their setters and saved in the current Hibernate session, and the ids the
 * tests need are kept in static fields.
 */
package com.norvivel.services.impl.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.*;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.persistence.models.*;
import com.norvivel.persistence.models.story.*;
import com.norvivel.persistence.models.symptoms.Symptoms;
import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.StoryInfopodsDisplayValuesService;
import com.norvivel.services.graph.ChartDataService;

public class ChartDataServiceImplTest extends ServicesTestBase {

    /**
     * 555001 is the condition of every stored profile, 555002 tags the Orkambi reviews kept out of
     * its charts, and 555099 has no stories at all.
     */
    private static final int MIM = 555001, OTHER_MIM = 555002, EMPTY_MIM = 555099;
    /**
     * Id of the first stored profile; 0 means the dataset has not been stored yet.
     */
    private static long p1;
    /**
     * Ids of the Motor milestone category, its Walking subcategory and the Exercise what-works
     * category, read back after saving.
     */
    private static int motor, walking, exercise;

    @Autowired
    private ChartDataService charts;
    @Autowired
    private StoryInfopodsDisplayValuesService infopods;
    @Autowired
    private SessionFactory sessionFactory;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Session used by the save helpers; it is set only while store runs.
     */
    private Session s;
    /**
     * MIM stamped on each story that story() creates; store switches it to OTHER_MIM partway
     * through.
     */
    private int mim = MIM;

    // ---- charts of a condition (MIM 555001, TPC 0)

    @Test
    public void medicationCharts() {
        // Kalydeco and Pulmozyme each have two of the four medicine stories, so each gets 50%.
        assertEquals("{Kalydeco=50.0, Pulmozyme=50.0}", pts(charts.getMedicinePerConditionInPercent(MIM, 0), null));
        String rated = charts.getMedicineRatedPerCondition(MIM, 0);
        // Kalydeco's ratings 4 and 5 average to 4.5; Pulmozyme's 3 and 0 are expected to give 3.0,
        // so its 0 rating is not counted in the average.
        assertEquals("{Kalydeco=4.5, Pulmozyme=3.0}", pts(rated, null));
        assertEquals("{4 star=1.0, 5 star=1.0}", pts(rated, "Kalydeco"));
        assertEquals("{Cough=1.0}", pts(charts.getMedicineReasonsPerCondition(MIM, 0), "Kalydeco"));
        // This method and the ones after it take the TPC first and the MIM second, unlike the
        // three above; Nausea appears in both Kalydeco stories.
        assertEquals("{Nausea=2.0}", pts(charts.getMedicineSideEffectsPerCondition(0, MIM), "Kalydeco"));
        assertEquals("{Kalydeco=1.0}", pts(charts.getSymptomsMedicinesPerCondition(0, MIM), "Cough"));
        // Pulmozyme's two stories are counted under the condition's name, which profile() builds
        // as "Condition 555001".
        assertEquals(2.0, points(charts.getTopMedicinesAcrossAllConditions(0), "Pulmozyme").get("Condition " + MIM), 0);
    }

    @Test
    public void careAndProcedureCharts() {
        String facilities = charts.getMedicalFacilityReviewInCondition(0, MIM);
        // Clinic A's two reviews, rated 4 and 2, average to 3.0, and its drill-down counts one of
        // each star rating.
        assertEquals("{Clinic A=3.0}", pts(facilities, null));
        assertEquals("{2 star=1.0, 4 star=1.0}", pts(facilities, "Clinic A"));
        assertEquals("{Dr X=4.0}", pts(charts.getMedicalHalthcareReviewInCondition(0, MIM), null));
        String procedures = charts.getMedicalProceduresInCondition(0, MIM);
        // Each procedure shows its review's rating: Bronchoscopy 2, Sinus surgery 4.
        assertEquals("{Bronchoscopy=2.0, Sinus surgery=4.0}", pts(procedures, null));
        assertEquals("{4=1.0}", pts(procedures, "Sinus surgery"));
        String age = charts.getProcedureAgePerCondition(0, MIM);
        assertEquals("{Lung transplant=1.0}", pts(age, null));
        // p1 was born 30 years ago and the transplant was 8 years ago, so the age at the event is
        // 22, which falls in the 20 - 24 bucket.
        assertEquals(1.0, points(age, "Lung transplant").get("20 - 24 years"), 0);
    }

    @Test
    public void whatWorksAndMilestoneCharts() throws Exception {
        String split = charts.getWhatWorksforMePerConditionInPercent(0, MIM);
        // Three of the four what-works stories are Exercise and one is Diet, so 75 and 25; within
        // Exercise, Swimming has 2 of 3, 66.7 to one decimal.
        assertEquals("{Diet=25.0, Exercise=75.0}", pts(split, null));
        assertEquals("{Running=33.3, Swimming=66.7}", pts(split, "Exercise"));
        // TPC 0 with display values loaded; the category (id > 6) has no column of its own
        Workbook values = new XSSFWorkbook();
        values.createSheet().createRow(1).createCell(1).setCellValue("Yoga");
        put("sample-condition-parameters", "Condition Parameters.xlsx", values);
        // The upload comes first so that reloadData reads this workbook before the category chart
        // is built.
        infopods.reloadData();
        // Counts per subcategory in the Exercise category: Running once, Swimming twice.
        assertEquals("{Running=1.0, Swimming=2.0}", pts(charts.getWhatWorksforMeDataByCategory(0, MIM, exercise), null));
        String milestones = charts.getMilestoneDataByCategoryAndSubcategory(0, MIM, motor);
        // The title joins a fixed prefix with the category name, Motor.
        assertEquals("Developmental Milestone - Motor", text(milestones, "title"));
        // p1 and p2 reached Walking and p3 Sitting.
        assertEquals("{Sitting=1.0, Walking=2.0}", pts(milestones, null));
        // Passing the Walking subcategory keeps only its two stories.
        assertEquals("{Walking=2.0}", pts(charts.getMilestoneDataByCategoryAndSubcategory(0, MIM, motor, walking), null));
    }

    @Test
    public void symptomCharts() {
        String split = charts.getSymptomsPerConditionInPercent(0, MIM);
        assertTrue(text(split, "title").startsWith("Symptoms found in "));
        // Two of the three Symptoms rows are Cough; unlike the Exercise drill-down, this split is
        // expected as whole percents cut down, 66.0 and 33.0 rather than 66.7 and 33.3.
        assertEquals("{Cough=66.0, Wheeze=33.0}", pts(split, null));
        // Counts symptom-post items rather than Symptoms rows: Cough in two posts, Fatigue in one.
        assertEquals("{Cough=2.0, Fatigue=1.0}", pts(charts.getSymptomsNamesPerCondition(0, MIM), null));
        // With an empty name every onset counts: p1, born 30 years ago, had onsets 20, 28 and 18
        // years ago, at ages 10, 2 and 12, giving 2 in 10 - 14 and 1 in 0 - 4.
        assertEquals("{0 - 4 years=1.0, 10 - 14 years=2.0}", pts(charts.getSymptomsAgePerCondition(0, MIM, ""), null));
        Map<String, Double> cough = points(charts.getSymptomsAgePerCondition(0, MIM, "Cough"), null);
        // Naming a symptom lists all 21 age buckets, empty ones included, unlike the two nonzero
        // ones above; Cough's onsets at ages 10 and 12 both land in 10 - 14.
        assertEquals(21, cough.size());
        assertEquals(2.0, cough.get("10 - 14 years"), 0);
        String progression = charts.getSymptomsProgressionPerCondition(0, MIM);
        assertEquals("{Cough=2.0, Fatigue=1.0}", pts(progression, null));
        // Cough went Worse then Better and Fatigue stayed Stable, so two state entries and one.
        assertEquals("{Better=1.0, Worse=1.0}", pts(progression, "Cough"));
    }

    @Test
    public void demographicAndGeneticCharts() {
        // Two of three profiles are Female, given as the same whole percents as the symptom split.
        assertEquals("{Female=66.0, Male=33.0}", pts(charts.getGenderSplitInCondition(0, MIM), null));
        // Only p1 has a location and a race; the two profiles without one are counted as Other.
        assertEquals("{Location X=33.0, Other=66.0}", pts(charts.getLocationSplitInCondition(0, MIM), null));
        assertEquals("{Other=66.0, Race A=33.0}", pts(charts.getRaceSplitInCondition(0, MIM), null));
        Map<String, Double> ages = points(charts.getBirthdaySplitInCondition(0, MIM), null);
        // Ages 30, 32 and 3 fill 30 - 34 twice and 0 - 4 once, among 21 buckets.
        assertEquals(21, ages.size());
        assertEquals(1.0, ages.get("0 - 4 years"), 0);
        assertEquals(2.0, ages.get("30 - 34 years"), 0);
        // Every profile's gene is named CFTR, so it takes the whole split even though each profile
        // has its own Gene row.
        assertEquals("{CFTR=100.0}", pts(charts.getGenesPerConditionInPercent(0, MIM), null));
        assertEquals("{F508del=66.0, G551D=33.0}", pts(charts.getMutationsPerConditionInPercent(0, MIM), null));
        String genesMutations = charts.getGenesMutationsPerConditionInPercent(0, MIM);
        assertEquals("{CFTR=100.0}", pts(genesMutations, null));
        // Inside CFTR the mutation split uses one decimal: F508del, 2 of 3, is 66.7.
        assertEquals("{F508del=66.7, G551D=33.3}", pts(genesMutations, "CFTR"));
    }

    @Test
    public void emptyConditionGivesNoDataText() {
        // EMPTY_MIM has no stories, and p1 + 100000 is taken as a profile id with nothing stored.
        for (String json : new String[] {charts.getGenderSplitInCondition(0, EMPTY_MIM), charts.getMedicineRatedPerCondition(EMPTY_MIM, 0),
                charts.getSymptomsNamesPerCondition(0, EMPTY_MIM), charts.getMyMedicineRating(p1 + 100000)}) {
            // (?s) lets the dot match line breaks inside the no-data text; each chart must carry
            // one of the two prompts and no points.
            assertTrue(text(json, "options", "lang", "noData").matches("(?s).*(Be the first|Want to track).*"));
            assertEquals("{}", pts(json, null));
        }
    }

    // ---- a profile's own charts (profile p1)

    @Test
    public void myMedicineRatingAndSideEffects() {
        String rating = charts.getMyMedicineRating(p1);
        // Kalydeco's two ratings, 30 and 20 days ago, are expected to be followed by a null point
        // that breaks the line; Pulmozyme's ratings 3 and 0 both show as 3.0.
        assertEquals("[4.0, 5.0, null]", line(rating, "Kalydeco").toString());
        assertEquals("[3.0, 3.0]", line(rating, "Pulmozyme").toString());
        String effects = charts.getMyMedicineSideEffect(p1, "Orkambi");
        List<Double> nausea = line(effects, "Nausea"), rash = line(effects, "Rash"), headache = line(effects, "Headache");
        // Rash was in the first Orkambi review only: its value twice, then a break.
        assertEquals(Arrays.asList(rash.get(0), rash.get(0), null), rash);
        // Nausea, in all three reviews, gets four points and Headache, in the last one, two.
        assertEquals(Arrays.asList(4, 2), Arrays.asList(nausea.size(), headache.size()));
        // each side effect keeps a line of its own
        assertEquals(3, new HashSet<>(Arrays.asList(nausea.get(0), rash.get(0), headache.get(0))).size());
    }

    @Test
    public void mySymptomStatusAndHowIAmFeeling() {
        String status = charts.getMySymptomsStatus(p1);
        // The expected values put Worse at 1, Stable at 2 and Better at 3, in story-date order,
        // with the last value repeated as a closing point.
        assertEquals("[1.0, 3.0, 3.0]", line(status, "Cough").toString());
        assertEquals("[2.0, 2.0]", line(status, "Fatigue").toString());
        assertEquals(5, parse(status).getAsJsonObject("yAxis").getAsJsonArray("plotBands").size());
        // The answer is read from the note after "Answer:", with or without a following space;
        // Tired>Happy is expected as 2 then 6, and Good as 4, each with the last value repeated.
        assertEquals("[2.0, 6.0, 6.0]", line(charts.getHowAreYouFeeling(p1), "How are you feeling today?").toString());
        assertEquals("[4.0, 4.0]", line(charts.getHowAreYouPhysicallyFeeling(p1), "Physically - how are you feeling today?").toString());
    }

    @Test
    public void myWhatWorksRatingAndProgress() {
        // Swimming was rated 4 eight days ago and 5 seven days ago; the last rating is repeated to
        // close the line.
        assertEquals("[4.0, 5.0, 5.0]", line(charts.getMyWWFMRating(p1, "Exercise"), "Swimming").toString());
        String fev = charts.getMyCFProgressByParameter(p1, CFProgress.PARAMS.FEV1);
        assertEquals("[62.0, 65.0, 65.0]", line(fev, "FEV1").toString());
        assertEquals("FEV%", text(fev, "yAxis", "title"));
        // Weights 70.9 and 71.4 are expected as 70.0 and 71.0, whole kilograms.
        assertEquals("[70.0, 71.0, 71.0]", line(charts.getMyCFProgressByParameter(p1, CFProgress.PARAMS.Weight), "Weight").toString());
        String phe = charts.getMyPKUProgressByParameter(p1, PKUProgress.PARAMS.PHE);
        // Only the story of three days ago holds a PKU reading, so a single value 6 plus its
        // closing repeat.
        assertEquals("[6.0, 6.0]", line(phe, "PHE").toString());
        // The y-axis title is the name of the level type stored with the reading.
        assertEquals("UMOL_L", text(phe, "yAxis", "title"));
    }

    // ---- reading the JSON

    private static JsonObject parse(String json) {
        // Every chart output is read as a JSON object; anything else throws.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The text at the path: the "text" of an object, else the string. */
    private static String text(String json, String... path) {
        JsonElement e = parse(json);
        for (String key : path) {
            e = e.getAsJsonObject().get(key);
        }
        // Each key steps one object deeper; an object at the end, such as a title, gives its
        // "text" member.
        return e.isJsonObject() ? e.getAsJsonObject().get("text").getAsString() : e.getAsString();
    }

    /** name → y of the first series' points, or of the drill-down series with that id, by name. */
    private static Map<String, Double> points(String json, String drilldown) {
        JsonObject o = parse(json);
        // A TreeMap keeps names sorted, so toString yields the alphabetical "{a=1.0, b=2.0}" text
        // the assertions compare against.
        Map<String, Double> points = new TreeMap<>();
        // With no drill-down id only the top-level series array is read, and the break below stops
        // after its first series.
        for (JsonElement series : array(drilldown == null ? o : o.getAsJsonObject("drilldown"), "series")) {
            if (drilldown == null || drilldown.equals(series.getAsJsonObject().get("id").getAsString())) {
                for (JsonElement p : array(series.getAsJsonObject(), "data")) {
                    points.put(p.getAsJsonObject().get("name").getAsString(), p.getAsJsonObject().get("y").getAsDouble());
                }
                break;
            }
        }
        return points;
    }

    private static String pts(String json, String drilldown) {
        return points(json, drilldown).toString();
    }

    private static JsonArray array(JsonObject o, String key) {
        // A missing key reads as an empty array, which is how a chart with no data becomes "{}".
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The y values of the named line, null where the line breaks. */
    private static List<Double> line(String json, String name) {
        List<Double> ys = new ArrayList<>();
        // Points of every series with that name are appended in order.
        for (JsonElement series : parse(json).getAsJsonArray("series")) {
            if (name.equals(series.getAsJsonObject().get("name").getAsString())) {
                for (JsonElement p : series.getAsJsonObject().getAsJsonArray("data")) {
                    JsonElement y = p.getAsJsonObject().get("y");
                    // A y that is absent or JSON null is kept as null, marking a gap in the line.
                    ys.add(y == null || y.isJsonNull() ? null : y.getAsDouble());
                }
            }
        }
        return ys;
    }

    // ---- the stored profiles and stories

    @Before
    public void storeOnce() {
        // The static p1 survives the new instance JUnit creates for each test, so the dataset is
        // stored once, before the first test.
        if (p1 == 0) {
            // Runs store inside a Spring transaction, which binds the session that
            // getCurrentSession returns there.
            new TransactionTemplate(transactionManager).executeWithoutResult(t -> store());
        }
    }

    private void store() {
        s = sessionFactory.getCurrentSession();
        // The local p1 hides the static field until the end of store. p1 is female, 30, of Race A
        // at Location X with F508del; p2 female, 32, with F508del; p3 male, 3, with G551D.
        Profile p1 = profile("Female", "Race A", "Location X", 30, "F508del"), p2 = profile("Female", null, null, 32, "F508del"),
                p3 = profile("Male", null, null, 3, "G551D");
        SymptomsItem cough = named(SymptomsItem.class, "Cough");
        // Two Cough rows and one Wheeze row give the symptom split.
        for (Object[] ps : new Object[][] {{p1, cough}, {p2, cough}, {p3, named(SymptomsItem.class, "Wheeze")}}) {
            s.save(make(Symptoms.class, "profile", ps[0], "symptomsItem", ps[1]));
        }
        MedicineName kalydeco = named(MedicineName.class, "Kalydeco"), pulmozyme = named(MedicineName.class, "Pulmozyme");
        MedicineSideEffect nausea = named(MedicineSideEffect.class, "Nausea"), rash = named(MedicineSideEffect.class, "Rash");
        Reason rCough = named(Reason.class, "Cough"), rFatigue = named(Reason.class, "Fatigue");
        // Arguments after the name: effect rating as text, stoptaken flag, reasons given and side
        // effects; the days-ago value orders the stories in time.
        story(p1, 30, StoryType.Medicine, "medicine", medicine(kalydeco, "4", 0, set(why(rCough)), set(nausea)));
        story(p1, 20, StoryType.Medicine, "medicine", medicine(kalydeco, "5", 1, set(), set(nausea)));
        story(p1, 10, StoryType.Medicine, "medicine", medicine(pulmozyme, "3", 0, set(why(named(Reason.class, "Mucus"))), set()));
        story(p1, 9, StoryType.Medicine, "medicine", medicine(pulmozyme, "0", 0, set(), set()));
        MedicalFacility clinic = named(MedicalFacility.class, "Clinic A");
        story(p1, 30, null, "medicalPros", make(MedicalPros.class, "medicalFacility", clinic,
                "medicalProcedure", named(MedicalProcedure.class, "Sinus surgery"), "healthcareProfessional", "Dr X", "rating", 4));
        story(p1, 30, null, "medicalPros", make(MedicalPros.class, "medicalFacility", clinic,
                "medicalProcedure", named(MedicalProcedure.class, "Bronchoscopy"), "rating", 2));
        MilestoneCategory motorCategory = named(MilestoneCategory.class, "Motor");
        MilestoneSubcategory walk = named(MilestoneSubcategory.class, "Walking", "milestoneCategory", motorCategory);
        for (Object[] ps : new Object[][] {{p1, walk}, {p2, walk}, {p3, named(MilestoneSubcategory.class, "Sitting", "milestoneCategory", motorCategory)}}) {
            story((Profile) ps[0], 5, StoryType.Milestone, "milestone", make(Milestone.class, "milestoneCategory", motorCategory, "milestoneSubcategory", ps[1]));
        }
        MilestoneCategory procedures; // the procedure-age chart reads milestone category 5
        // Saves filler categories until one with id 5 exists; when id 5 is already there, nothing
        // is added and that category is used.
        while ((procedures = s.get(MilestoneCategory.class, 5)) == null) {
            named(MilestoneCategory.class, "Procedures");
        }
        // The event date 8 years back puts p1 at age 22 when it happened.
        story(p1, 5, StoryType.Milestone, "milestone", make(Milestone.class, "milestoneCategory", procedures, "eventDate", yearsAgo(8),
                "milestoneSubcategory", named(MilestoneSubcategory.class, "Lung transplant", "milestoneCategory", procedures)));
        story(p1, 4, StoryType.Milestone, "milestone", make(Milestone.class, "cfprogress", cf(62, "70.9")));
        // Only this later reading carries PKU progress, so the PHE chart has one value.
        story(p1, 3, StoryType.Milestone, "milestone", make(Milestone.class, "cfprogress", cf(65, "71.4"),
                "pkuprogress", make(PKUProgress.class, "phelevel", 6, "pheleveltype", PheLevelType.UMOL_L)));
        WorksformeCategory exerciseCategory = named(WorksformeCategory.class, "Exercise"), diet = named(WorksformeCategory.class, "Diet");
        // Saves further Exercise categories until the one used has an id above 6; only that last
        // one gets stories.
        while (exerciseCategory.getId() <= 6) {
            exerciseCategory = named(WorksformeCategory.class, "Exercise");
        }
        Object swimming = named(WorksformeSubcategory.class, "Swimming");
        // Each row: profile, days ago, category, subcategory, rating text.
        for (Object[] ps : new Object[][] {{p1, 8, exerciseCategory, swimming, "4"}, {p1, 7, exerciseCategory, swimming, "5"},
                {p2, 7, exerciseCategory, named(WorksformeSubcategory.class, "Running"), "3"}, {p2, 7, diet, named(WorksformeSubcategory.class, "Low fat"), "2"}}) {
            story((Profile) ps[0], (Integer) ps[1], StoryType.WhatWorksForMe, "worksforme",
                    make(Worksforme.class, "worksformeCategory", ps[2], "worksformeSubcategory", ps[3], "rating", ps[4]));
        }
        // The onsets 20 and 28 years back for p1 give ages 10 and 2 in the symptom-age chart.
        story(p1, 6, StoryType.Symptoms, "symptomsPost", make(SymptomsPost.class, "symptomsPostItems",
                set(item(rCough, "Worse", 20), item(rFatigue, "Stable", 28))));
        story(p1, 2, StoryType.Symptoms, "symptomsPost", make(SymptomsPost.class, "symptomsPostItems", set(item(rCough, "Better", 18))));
        // A General story has no tag part; the chart reads the question and answer from its note.
        story(p1, 3, StoryType.General, null, null).setNote("Query:How are you feeling today? Answer: Tired>Happy");
        story(p1, 3, StoryType.General, null, null).setNote("Query:Physically - how are you feeling today? Answer:Good");
        mim = OTHER_MIM; // the side-effect reviews stay out of the condition's charts
        MedicineName orkambi = named(MedicineName.class, "Orkambi");
        story(p1, 15, StoryType.Medicine, "medicine", medicine(orkambi, "3", 0, set(), set(nausea, rash)));
        story(p1, 14, StoryType.Medicine, "medicine", medicine(orkambi, "3", 0, set(), set(nausea)));
        story(p1, 13, StoryType.Medicine, "medicine", medicine(orkambi, "3", 0, set(), set(nausea, named(MedicineSideEffect.class, "Headache"))));
        // The ids are copied into the static fields only after everything is saved, so a failure
        // leaves p1 at 0 and the next test stores again.
        ChartDataServiceImplTest.p1 = p1.getId();
        motor = motorCategory.getId();
        walking = walk.getId();
        exercise = exerciseCategory.getId();
    }

    /** A new object with the properties set through its setters: name, value, name, value... */
    private static <T> T make(Class<T> type, Object... properties) {
        try {
            // Every type built here needs a no-argument constructor.
            T o = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < properties.length; i += 2) {
                for (Method setter : type.getMethods()) {
                    // Names match setters without regard to case, and every one-argument setter
                    // with that name is invoked; a name with no setter is passed over silently, as
                    // the null part of a General story is.
                    if (setter.getName().equalsIgnoreCase("set" + properties[i]) && setter.getParameterCount() == 1) {
                        setter.invoke(o, properties[i + 1]);
                    }
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            // Reflective failures become unchecked, so the helpers can be called inline.
            throw new IllegalStateException(e);
        }
    }

    private <T> T named(Class<T> type, String name, Object... properties) {
        // The name pair goes last, after the given properties; with a null name, setName, if the
        // type has one, gets null.
        Object[] all = Arrays.copyOf(properties, properties.length + 2);
        all[properties.length] = "name";
        all[properties.length + 1] = name;
        T o = make(type, all);
        // Saves into the session store opened, so it works only while store runs.
        s.save(o);
        return o;
    }

    private static Set<Object> set(Object... members) {
        // Duplicate members collapse, and an empty call gives an empty set.
        return new HashSet<>(Arrays.asList(members));
    }

    private static Date yearsAgo(int years) {
        // Dates count back from today, so the ages the charts compute do not depend on when the
        // run happens.
        return Date.valueOf(LocalDate.now().minusYears(years));
    }

    private Profile profile(String gender, String race, String location, int age, String mutation) {
        // Each profile gets its own gene, mutation and condition rows, all tied to MIM 555001.
        Gene gene = named(Gene.class, "CFTR", "mutations", set(named(Mutation.class, mutation)));
        Conditions condition = named(Conditions.class, "Condition " + MIM, "phenotypeMimNumber", MIM, "genes", set(gene));
        return named(Profile.class, null, "user", new User(), "gender", named(Gender.class, gender), "birthday", yearsAgo(age), "conditions", set(condition),
                "race", race == null ? null : named(Race.class, race), "location", location == null ? null : named(Location.class, location));
    }

    private Story story(Profile p, int daysAgo, StoryType type, String part, Object value) {
        // The story tag is built unsaved with its type and one part; createTime goes back daysAgo
        // days, 30 days being 2,592,000,000 ms, more than an int holds, hence the long constant.
        return named(Story.class, null, "profile", p, "phenotypeMimNumber", mim, "storyTag", make(StoryTag.class, "type", type, part, value),
                "createTime", new Timestamp(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private static Medicine medicine(MedicineName name, String effect, int stoptaken, Set<Object> why, Set<Object> sideEffects) {
        return make(Medicine.class, "medicineName", name, "effect", effect, "stoptaken", stoptaken, "whyitgiven", why, "sideEffect", sideEffects);
    }

    private MedicineWhyitgiven why(Reason reason) {
        return named(MedicineWhyitgiven.class, null, "reason", reason);
    }

    private static CFProgress cf(int fev, String kg) {
        // Weight comes from a decimal string so 70.9 is kept exactly.
        return make(CFProgress.class, "fevpercent", fev, "weight", new BigDecimal(kg), "weighttype", WeightType.KG);
    }

    private SymptomsPostItem item(Reason symptom, String state, int onsetYearsAgo) {
        // Each state is saved as a named row; onset goes back the given number of years.
        return make(SymptomsPostItem.class, "reason", symptom, "state", named(SymptomState.class, state), "onsetDate", yearsAgo(onsetYearsAgo));
    }
}
