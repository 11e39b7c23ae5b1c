/*
 * Runs the story queries behind feeds, profile pages and condition statistics, all through the
 * inherited query helper, which takes HQL, a result type and alternating parameter names and
 * values. Feed methods return pages of story ids built with idPage; getStories and getStoriesInfo
 * then load the stories or their counts for such a list and put them back in its order. Most
 * statistics come from percent, which runs one count and then the same count narrowed by a further
 * condition. ageShare instead reads date pairs and does the arithmetic in Java. The HQL fragments
 * fix the aliases s, t, m and w, so any query built from them must keep those names.
 */
package com.norvivel.persistence.dao.impl.story;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.StoryDAO;
import com.norvivel.persistence.models.MSTypeEnum;
import com.norvivel.persistence.models.Role;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;

/**
 * Story queries. Lists of ids for feeds leave hidden stories (hidden != 0, e.g. the spotlight
 * stories) out; "newest first" is by createTime, then id. The statistics are percentages from 0 to
 * 100 (0 when nothing is counted) over the stories of the TPC in the conditions; their QueryModel
 * carries nothing and is not read.
 */
@Repository
public class StoryDAOImpl extends GenericDaoHibernateImpl<Story, Long> implements StoryDAO {

    /**
     * Appended at the very end of a query, after every condition. The id tie-break keeps pages
     * from overlapping or skipping rows when createTimes are equal.
     */
    private static final String NEWEST = " order by s.createTime desc, s.id desc";
    /**
     * Begins with a space and binds :tpc and :conds, so any query that uses it must be given both
     * pairs.
     */
    private static final String SCOPE = " s.tpcId = :tpc and s.phenotypeMimNumber in (:conds)";

    /**
     * True for null as well as for an empty array.
     */
    private static boolean none(Object[] values) {
        return values == null || values.length == 0;
    }

    /**
     * Null or no types adds no filter. Otherwise the clause refers to the tag alias t, so the
     * query must join storyTag as t.
     */
    private static String types(StoryType... types) {
        return none(types) ? "" : " and t.type in (:types)";
    }

    /** A page of ids: the select names s.id; :types is bound when the query has it. */
    private List<Long> idPage(String hql, int start, int size, StoryType[] types, Object... params) {
        // Copies params with two more slots for the types pair; for example ("p", 7) becomes ("p",
        // 7, "types", types). start is the row offset and size the page length.
        Object[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "types";
        all[params.length + 1] = types;
        return query(hql, Long.class, all).setFirstResult(start).setMaxResults(size).list();
    }

    public List<Story> findByProfileAndType(long profileId, int start, int size, Integer hidden, StoryType... types) {
        // A hidden of null or -1 means any hidden value, so hidden stories come back too; any
        // other value selects only stories with that value.
        boolean anyHidden = hidden == null || hidden == -1;
        // The left join keeps stories that have no tag when no type filter is set.
        String hql = "select s from Story s left join s.storyTag t where s.profile.id = :p" + types(types)
                + (anyHidden ? "" : " and s.hidden = :hidden") + NEWEST;
        return query(hql, Story.class, "p", profileId, "types", types, "hidden", hidden).setFirstResult(start).setMaxResults(size).list();
    }

    public Like addStoryLike(long storyId, long profileId) {
        Like like = query("from StoryLike l where l.story.id = :story and l.profileId = :p order by l.id", Like.class,
                "story", storyId, "p", profileId).setMaxResults(1).uniqueResult();
        if (like != null) {
            return like;
        }
        Story story = findById(storyId);
        if (story == null) {
            return null;
        }
        like = new Like();
        like.setStory(story);
        like.setProfileId(profileId);
        like.setCreateTime(new Timestamp(System.currentTimeMillis()));
        getCurrentSession().save(like);
        return like;
    }

    public List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, boolean includeComments, boolean includeReview, boolean includeLike, StoryType... types) {
        // The profile's own visible stories always match. Each flag adds an or-branch for stories
        // the profile commented on, reviewed through a story that references them, or liked.
        String hql = "select s.id from Story s left join s.storyTag t where s.hidden = 0 and (s.profile.id = :p"
                + (includeComments ? " or exists (select c.id from Comment c where c.post = s and c.commentOwner.id = :p)" : "")
                + (includeReview ? " or exists (select r.id from Story r where r.referencedStory = s and r.profile.id = :p)" : "")
                + (includeLike ? " or exists (select l.id from StoryLike l where l.story = s and l.profileId = :p)" : "")
                + ")" + types(types) + NEWEST;
        return idPage(hql, start, size, types, "p", profileId);
    }

    public List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, StoryType... types) {
        // With all three flags false, only the profile's own stories match.
        return findByProfileAndTypeIDs(profileId, start, size, false, false, false, types);
    }

    public List<Long> getNetworkStoriesIDs(long profileId, int start, int size, StoryType... types) {
        // Stories by profiles whose followers include the given profile, that is, the profiles it
        // follows.
        String hql = "select s.id from Story s left join s.storyTag t where s.hidden = 0 and s.profile.id in"
                + " (select f.id from Profile f join f.followers me where me.id = :p)" + types(types) + NEWEST;
        return idPage(hql, start, size, types, "p", profileId);
    }

    public List<Long> getConditionsStoriesIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size, StoryType... types) {
        // The condition feed: visible stories of the TPC in the listed conditions.
        String hql = "select s.id from Story s left join s.storyTag t where s.hidden = 0 and" + SCOPE + types(types) + NEWEST;
        return idPage(hql, start, size, types, "tpc", tpcId, "conds", phenotypeMimNumbers);
    }

    public List<Long> getTopStoriesInConditionIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size) {
        // The score is comments plus likes, each counted distinct because the two left joins
        // multiply rows. A story with 3 comments and 2 likes yields 6 joined rows but scores 3 + 2
        // = 5. Equal scores fall back to newest first, which is why createTime is also grouped on.
        List<Object[]> rows = query("select s.id, count(distinct c.id) + count(distinct l.id) from Story s left join s.comments c"
                + " left join StoryLike l on l.story = s where s.hidden = 0 and" + SCOPE
                + " group by s.id, s.createTime order by count(distinct c.id) + count(distinct l.id) desc, s.createTime desc, s.id desc",
                Object[].class, "tpc", tpcId, "conds", phenotypeMimNumbers).setFirstResult(start).setMaxResults(size).list();
        List<Long> ids = new ArrayList<Long>();
        // Only the id column of each row is kept, in the scored order.
        for (Object[] row : rows) {
            ids.add((Long) row[0]);
        }
        return ids;
    }

    public List<Long> findByProfileCommentsAndTypeIDs(long profileId, int start, int size, StoryType... types) {
        // The profile's own visible stories that have at least one comment by a profile with role
        // HCP.
        String hql = "select s.id from Story s left join s.storyTag t where s.hidden = 0 and s.profile.id = :p"
                + " and exists (select c.id from Comment c where c.post = s and c.commentOwner.role = :hcp)" + types(types) + NEWEST;
        return idPage(hql, start, size, types, "p", profileId, "hcp", Role.HCP);
    }

    /** In the order of the ids. */
    public List<Story> getStories(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<Story>();
        }
        // The query returns each story once and in no set order; ids with no story are simply
        // missing.
        List<Story> stories = query("from Story s where s.id in (:ids)", Story.class, "ids", ids).list();
        // Restores the caller's order by position in ids. With repeated ids, a story sorts by its
        // first position and appears once.
        stories.sort(Comparator.comparingInt(s -> ids.indexOf(s.getId())));
        return stories;
    }

    public List<Long> getSimilarStoriesIDs(int tpcId, int[] phenotypeMimNumbers, String questionCategory, String detailCategory, int start, int size) {
        // An inner join to doctorsCorner, so only Doctors Corner stories with the same question
        // and detail categories match. types is null since this query has no type filter.
        String hql = "select s.id from Story s join s.storyTag t join t.doctorsCorner d where s.hidden = 0 and" + SCOPE
                + " and t.type = :dc and d.questionCategory = :q and d.detailCategory = :d" + NEWEST;
        return idPage(hql, start, size, null, "tpc", tpcId, "conds", phenotypeMimNumbers, "dc", StoryType.DoctorsCorner,
                "q", questionCategory, "d", detailCategory);
    }

    /** The newest story per name (the subquery's path from s2 to the name n), its tag graph fetched. */
    private List<Story> newestPerName(String fetch, String path, long profileId) {
        // The subquery keeps the highest story id per name, so medicine X named in stories 4 and 9
        // yields story 9. distinct folds the rows the fetch joins repeat, so a story that is
        // newest for two names comes back once; results are highest id first.
        return query("select distinct s from Story s join fetch s.storyTag t " + fetch + " where s.id in (select max(s2.id) from Story s2 "
                + path + " where s2.profile.id = :p group by n.name) order by s.id desc", Story.class, "p", profileId).list();
    }

    public List<Story> getUniqueMedicineStoriesForProfile(long profileId) {
        return newestPerName("join fetch t.medicine m join fetch m.medicineName", "join s2.storyTag.medicine.medicineName n", profileId);
    }

    public List<Story> getUniqueSymptomsStoriesForProfile(long profileId) {
        return newestPerName("join fetch t.symptomsPost sp join fetch sp.symptomsPostItems i join fetch i.reason",
                "join s2.storyTag.symptomsPost.symptomsPostItems i2 join i2.reason n", profileId);
    }

    public List<Story> getUniqueWWFMStoriesForProfile(long profileId) {
        return newestPerName("join fetch t.worksforme w join fetch w.worksformeSubcategory",
                "join s2.storyTag.worksforme.worksformeSubcategory n", profileId);
    }

    public Story getStoryIdFromReferncedStory(long reviewStoryId) {
        // Null when no story has that id or when it references no story.
        return query("select s.referencedStory from Story s where s.id = :id", Story.class, "id", reviewStoryId).uniqueResult();
    }

    public List<Story> getMyGenericPollQuestions(long profileId, String likeNoteText) {
        // The text is wrapped in %, so it matches anywhere in the note, and any % or _ inside it
        // acts as a wildcard; results are oldest first.
        return query("select s from Story s join s.storyTag t where s.profile.id = :p and t.type = :general and s.note like :text"
                + " order by s.createTime, s.id", Story.class, "p", profileId, "general", StoryType.General,
                "text", "%" + likeNoteText + "%").list();
    }

    /**
     * 100 * (stories matching where and part) / (stories matching where); the stories are s, the
     * joins come in from.
     */
    private double percent(String from, String where, String part, Object... params) {
        // The count query ends at the where clause so the part can be added with and. For example,
        // 40 stories of which 10 match gives 25.0.
        String count = "select count(distinct s.id) from Story s " + from + " where " + where;
        long all = query(count, Long.class, params).uniqueResult();
        if (all == 0) {
            return 0;
        }
        // The part is parenthesized so an or inside it cannot escape the shared conditions.
        return 100.0 * query(count + " and (" + part + ")", Long.class, params).uniqueResult() / all;
    }

    /**
     * Here m is the medicine tag; MILESTONE below reuses m for the milestone.
     */
    private static final String MEDICINE = "join s.storyTag t join t.medicine m";
    private static final String MEDICINE_WHERE = SCOPE + " and m.medicineName.name = :name";

    public double getOthersSideEffectMedicineCount(int tpcId, QueryModel queryModel, String name, MedicineSideEffect sideEffect, int[] phenotypeMimNumbers) {
        // sideEffect must not be null, since its name is read before any query runs.
        return percent(MEDICINE, MEDICINE_WHERE, "exists (select e.id from m.sideEffect e where e.name = :effect)",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "effect", sideEffect.getName());
    }

    public double getOthersReasonMedicineCount(int tpcId, QueryModel queryModel, String name, Reason reason, int[] phenotypeMimNumbers) {
        // The share of the medicine's stories giving this reason; reason must not be null, since
        // its name is read first.
        return percent(MEDICINE, MEDICINE_WHERE, "exists (select w.id from m.whyitgiven w where w.reason.name = :reason)",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "reason", reason.getName());
    }

    public double getOthersRateMedicineCount(int tpcId, QueryModel queryModel, String name, String effectiveness, int[] phenotypeMimNumbers) {
        // effectiveness is compared exactly with the stored effect text.
        return percent(MEDICINE, MEDICINE_WHERE, "m.effect = :effect",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "effect", effectiveness);
    }

    /** The share of the profiles with medicine stories in the conditions that have one of this medicine. */
    public double getOthersTakeMedicineCount(int tpcId, QueryModel queryModel, String name, int[] phenotypeMimNumbers) {
        // Counts profiles, not stories: 8 profiles with any medicine story, 2 of them naming this
        // medicine, gives 25.0. A profile naming it in several stories counts once.
        String count = "select count(distinct s.profile.id) from Story s " + MEDICINE + " where" + SCOPE;
        long all = query(count, Long.class, "tpc", tpcId, "conds", phenotypeMimNumbers).uniqueResult();
        return all == 0 ? 0 : 100.0 * query(count + " and m.medicineName.name = :name", Long.class,
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name).uniqueResult() / all;
    }

    /** The share of the General stories whose note contains the answer. */
    public double getGeneralCount(int tpcId, QueryModel queryModel, String answer, int[] phenotypeMimNumbers) {
        // A % or _ in answer acts as a wildcard inside the like pattern.
        return percent("join s.storyTag t", SCOPE + " and t.type = :general", "s.note like :answer",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "general", StoryType.General, "answer", "%" + answer + "%");
    }

    /** The share of the symptoms posts with an item of the symptom reasonName; name is not read. */
    public double getSymptomsCount(int tpcId, QueryModel queryModel, String name, String reasonName, int[] phenotypeMimNumbers) {
        // The denominator is every story with a symptoms post in scope; the part looks inside its
        // items for the reason name.
        return percent("join s.storyTag t join t.symptomsPost sp", SCOPE,
                "exists (select i.id from sp.symptomsPostItems i where i.reason.name = :reason)",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "reason", reasonName);
    }

    private static final String WWFM = "join s.storyTag t join t.worksforme w";

    /** The share of the reports of the category whose story note contains the subcategory. */
    public double calculateWWFMNote(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        // subname is matched anywhere in the note, not against the subcategory as
        // calculateWWFMSubcategory does.
        return percent(WWFM, SCOPE + " and w.worksformeCategory.name = :name", "s.note like :sub",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", "%" + subname + "%");
    }

    public double calculateWWFMSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        // The share of the category's reports filed under this subcategory.
        return percent(WWFM, SCOPE + " and w.worksformeCategory.name = :name", "w.worksformeSubcategory.name = :sub",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname);
    }

    private static final String WWFM_SUB = SCOPE + " and w.worksformeCategory.name = :name and w.worksformeSubcategory.name = :sub";

    public double calculateWWFMEffect(int tpcId, QueryModel queryModel, String name, String subname, String effectiveness, int[] phenotypeMimNumbers) {
        // The share of the subcategory's reports whose rating equals effectiveness exactly.
        return percent(WWFM, WWFM_SUB, "w.rating = :effect",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname, "effect", effectiveness);
    }

    /** Yes = a rating other than "0". */
    public double calculateWWFMYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        // Null ratings count in the denominator but not as yes.
        return percent(WWFM, WWFM_SUB, "w.rating is not null and w.rating <> '0'",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname);
    }

    private static final String MILESTONE = "join s.storyTag t join t.milestone m";
    /**
     * Binds :name for the milestone category and :sub for its subcategory on top of SCOPE.
     */
    private static final String MILESTONE_SUB = SCOPE + " and m.milestoneCategory.name = :name and m.milestoneSubcategory.name = :sub";

    /** The share of the dated reports of the subcategory by profiles with a birthday whose age then was the value. */
    private double ageShare(int tpcId, String name, String subname, int[] phenotypeMimNumbers, int value, boolean inMonths) {
        // Only reports with both an event date and a birthday are loaded. The age is worked out in
        // Java with Period, which gives an exact age rather than a difference of calendar years.
        List<Object[]> rows = query("select m.eventDate, s.profile.birthday from Story s " + MILESTONE + " where " + MILESTONE_SUB
                + " and m.eventDate is not null and s.profile.birthday is not null", Object[].class,
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname).list();
        // No dated reports gives 0.
        if (rows.isEmpty()) {
            return 0;
        }
        int match = 0;
        for (Object[] row : rows) {
            // row[1] is the birthday and row[0] the event date. Someone born 2010-12-15 with an
            // event on 2012-01-10 gets a Period of 1 year and 26 days.
            Period age = Period.between(((Date) row[1]).toLocalDate(), ((Date) row[0]).toLocalDate());
            // That age matches years 1 in the year query and 12 in the month query, since
            // toTotalMonths counts the years as months.
            if ((inMonths ? age.toTotalMonths() : age.getYears()) == value) {
                match++;
            }
        }
        // For example, 3 matches out of 12 rows gives 25.0.
        return 100.0 * match / rows.size();
    }

    public double calculateMilestoneYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int years) {
        return ageShare(tpcId, name, subname, phenotypeMimNumbers, years, false);
    }

    public double calculateMilestoneMonth(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int months) {
        return ageShare(tpcId, name, subname, phenotypeMimNumbers, months, true);
    }

    public double calculateMilestoneDoneInYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int year) {
        // Undated reports are left out of the denominator, so the share is over dated reports
        // only. The year is a calendar year, not an age.
        return percent(MILESTONE, MILESTONE_SUB + " and m.eventDate is not null", "year(m.eventDate) = :year",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname, "year", year);
    }

    public double calculateMilestoneSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        // The share of the category's reports filed under this subcategory.
        return percent(MILESTONE, SCOPE + " and m.milestoneCategory.name = :name", "m.milestoneSubcategory.name = :sub",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname);
    }

    /** Yes = the milestone has an event date (it was reached). */
    public double calculateMilestoneYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        // Dated and undated reports of the subcategory both count in the denominator.
        return percent(MILESTONE, MILESTONE_SUB, "m.eventDate is not null",
                "tpc", tpcId, "conds", phenotypeMimNumbers, "name", name, "sub", subname);
    }

    /** The value at the path (from the milestone m) of the profile's newest milestone story that has one. */
    private <R> R lastProgress(String path, Class<R> type, long profileId) {
        // path is pasted into the HQL twice, once to select and once to skip null values. The
        // query is newest first and limited to one row, so null comes back when the profile has no
        // such value.
        return query("select m." + path + " from Story s " + MILESTONE + " where s.profile.id = :p and m." + path + " is not null"
                + NEWEST, type, "p", profileId).setMaxResults(1).uniqueResult();
    }

    /**
     * Each getter reads one path under cfprogress or pkuprogress through lastProgress, typed as
     * the value at that path.
     */
    public Integer getMyLastProgressFEV(long profileId) {
        return lastProgress("cfprogress.fevpercent", Integer.class, profileId);
    }

    public BigDecimal getMyLastProgressFVC(long profileId) {
        return lastProgress("cfprogress.fvc", BigDecimal.class, profileId);
    }

    public Integer getMyLastProgressPHElevel(long profileId) {
        return lastProgress("pkuprogress.phelevel", Integer.class, profileId);
    }

    public BigDecimal getMyLastProgressWeight(long profileId) {
        return lastProgress("cfprogress.weight", BigDecimal.class, profileId);
    }

    public String getMyLastProgressMicrobiology(long profileId) {
        return lastProgress("cfprogress.microbiology", String.class, profileId);
    }

    public Integer getMyLastProgressDailyexchanges(long profileId) {
        return lastProgress("pkuprogress.dailyexchanges", Integer.class, profileId);
    }

    /**
     * Rows [Long story id, Long likes, Long comments, Long reviews, Long likes by the current
     * profile (0 or 1)], in the order of the ids.
     */
    public List<Object[]> getStoriesInfo(List<Long> storyIds, long currentProfileId) {
        if (storyIds == null || storyIds.isEmpty()) {
            return new ArrayList<Object[]>();
        }
        // Each count is a correlated subquery, so the counts do not multiply each other as joins
        // would. Ids with no story give no row.
        List<Object[]> rows = query("select s.id, (select count(l.id) from StoryLike l where l.story = s),"
                + " (select count(c.id) from Comment c where c.post = s), (select count(r.id) from Story r where r.referencedStory = s),"
                + " (select count(m.id) from StoryLike m where m.story = s and m.profileId = :p) from Story s where s.id in (:ids)",
                Object[].class, "p", currentProfileId, "ids", storyIds).list();
        // r[0] is the Long id, so indexOf finds it in storyIds by equals and the rows follow the
        // caller's order.
        rows.sort(Comparator.comparingInt(r -> storyIds.indexOf(r[0])));
        return rows;
    }

    /** With their medias fetched. */
    public List<Story> getNewsFeedStoryData(int tpcId, int[] phenotypeMimNumbers) {
        // distinct folds the repeated rows that fetching several medias per story produces; hidden
        // stories are left out.
        return query("select distinct s from Story s left join fetch s.medias where s.hidden = 0 and" + SCOPE + NEWEST, Story.class,
                "tpc", tpcId, "conds", phenotypeMimNumbers).list();
    }

    /** Distinct ids, newest first, of visible stories of other profiles in the conditions whose name at the path is listed. */
    private List<Long> sameNames(String path, int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> names) {
        // No names returns an empty list without a query.
        if (names == null || names.isEmpty()) {
            return new ArrayList<Long>();
        }
        // createTime is selected next to the id so the distinct rows can be ordered by it.
        // distinct also folds a story that matches several names.
        List<Object[]> rows = query("select distinct s.id, s.createTime from Story s " + path + " where s.hidden = 0 and" + SCOPE
                + " and s.profile.id <> :p and n.name in (:names)" + NEWEST, Object[].class,
                "tpc", tpcId, "conds", phenotypeMimNumbers, "p", profileId, "names", names).list();
        List<Long> ids = new ArrayList<Long>();
        for (Object[] row : rows) {
            // Only the id of each row is kept, in newest-first order.
            ids.add((Long) row[0]);
        }
        return ids;
    }

    public List<Long> getStoriesFromConditionWithSameSymptoms(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> symptomNames) {
        return sameNames("join s.storyTag.symptomsPost.symptomsPostItems i join i.reason n", tpcId, phenotypeMimNumbers, profileId, symptomNames);
    }

    public List<Long> getStoriesFromConditionWithSameWWFM(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> subcategoryNames) {
        return sameNames("join s.storyTag.worksforme.worksformeSubcategory n", tpcId, phenotypeMimNumbers, profileId, subcategoryNames);
    }

    public List<Long> getStoriesFromConditionWithSameMedicine(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> medicineNames) {
        return sameNames("join s.storyTag.medicine.medicineName n", tpcId, phenotypeMimNumbers, profileId, medicineNames);
    }

    /**
     * Ids, newest first, of the TPC's visible stories with the part, outside the conditions (other
     * conditions), by other profiles that have a condition with one of the genes or MS types.
     */
    private List<Long> sameGene(String part, int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        // With neither genes nor MS types there is nothing to match, so an empty list comes back
        // without a query.
        boolean byGene = genes != null && !genes.isEmpty();
        boolean byType = !none(mstypes);
        if (!byGene && !byType) {
            return new ArrayList<Long>();
        }
        // part is pasted in as a property of the tag t, and not in (:conds) looks outside the
        // given conditions. When both are given, the gene and MS type tests are joined with or,
        // e.g. g.name in (:genes) or c.mstype in (:mstypes). The left join on genes lets a
        // condition without genes still match by MS type, and exists keeps each story once however
        // many conditions match.
        String hql = "select s.id from Story s join s.storyTag t where t." + part + " is not null and s.hidden = 0 and s.tpcId = :tpc"
                + " and s.phenotypeMimNumber not in (:conds) and s.profile.id <> :p and exists (select c.id from Profile o"
                + " join o.conditions c left join c.genes g where o = s.profile and ("
                + (byGene ? "g.name in (:genes)" : "") + (byGene && byType ? " or " : "") + (byType ? "c.mstype in (:mstypes)" : "")
                + "))" + NEWEST;
        return query(hql, Long.class, "tpc", tpcId, "conds", phenotypeMimNumbers, "p", profileId, "genes", genes, "mstypes", mstypes).list();
    }

    public List<Long> getSymptomsStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        return sameGene("symptomsPost", tpcId, phenotypeMimNumbers, profileId, mstypes, genes);
    }

    public List<Long> getMedicineStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        return sameGene("medicine", tpcId, phenotypeMimNumbers, profileId, mstypes, genes);
    }

    public List<Long> getWWFMStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        return sameGene("worksforme", tpcId, phenotypeMimNumbers, profileId, mstypes, genes);
    }

    public List<Long> existIdsInTypes(List<Long> storyIds, StoryType[] types) {
        // Null or empty ids or types gives an empty list without a query.
        if (storyIds == null || storyIds.isEmpty() || none(types)) {
            return new ArrayList<Long>();
        }
        // The result is in id order, not in the order of storyIds; ids whose tag type is not
        // listed drop out.
        return query("select s.id from Story s join s.storyTag t where s.id in (:ids) and t.type in (:types) order by s.id", Long.class,
                "ids", storyIds, "types", types).list();
    }

    public List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key) {
        // hidden is not tested here, so the spotlight stories that feeds leave out are found;
        // results are ordered by id.
        return query("select s from Story s join s.storyTag t join t.spotlight sp where s.tpcId = :tpc and s.phenotypeMimNumber = :mim"
                + " and t.type = :spotlight and sp.key = :key order by s.id", Story.class,
                "tpc", tpcId, "mim", phenotypeMimNumber, "spotlight", StoryType.Spotlight, "key", key).list();
    }
}
