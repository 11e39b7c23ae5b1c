/*
 * Spring service for stories. It pages story ids by profile, network, condition or commenter,
 * loads stories and likes, and computes the rating, share and milestone figures for medicines,
 * symptoms and WWFM subcategories. Each method that takes a condition id or phenotypeMimNumber
 * first expands it into an int array through ConditionGroupsService. It then hands that array to
 * StoryDAO, MedicineNameDAO or WorksformeDAO, so the result covers the whole condition group
 * rather than one id. Beyond the injected collaborators and the static logger the class keeps no
 * state, and every public call runs in a transaction that joins the caller's or opens a new one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.dao.story.StoryDAO;
import com.norvivel.persistence.dao.story.WorksformeDAO;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.MilestoneType;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.story.milestone.ProgressHolder;
import com.norvivel.services.ConditionGroupsService;
import com.norvivel.services.StoryService;

import java.util.List;
import java.util.stream.IntStream;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("storyService")
public class StoryServiceImpl extends BaseServiceImpl<Story, Long> implements StoryService<Long> {
    private static Logger logger = Logger.getLogger(StoryServiceImpl.class);

    @Autowired
    private StoryDAO storyDao;

    @Autowired
    private ConditionGroupsService condGroups;

    @Autowired
    private MedicineNameDAO medicineNameDao;

    @Autowired
    private WorksformeDAO wwfmDao;

    @Override
    public GenericDao<Story, Long> getDAO() {
        return storyDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Override
    public List<Story> getStories(long profileId, int startIndex, int size, Integer hidden, StoryType... types) {
        // startIndex and size page the result, and hidden is boxed so null can be passed; how null
        // and each type filter are applied is up to the DAO.
        return storyDao.findByProfileAndType(profileId, startIndex, size, hidden, types);
    }

    @Override
    public Like like(long storyId, long profileId) {
        // Returns the Like that storyDao records for this story and profile pair; handling of a
        // repeated like is left to the DAO.
        return storyDao.addStoryLike(storyId, profileId);
    }

    @Override
    public List<Long> getStoriesIDs(long profileId, int startIndex, int size, boolean includeComments, boolean includeReview, boolean includeLike, StoryType... types) {
        // The three include flags are passed through; the shorter overload below calls a flagless
        // DAO method, so its defaults come from the DAO.
        return storyDao.findByProfileAndTypeIDs(profileId, startIndex, size, includeComments, includeReview, includeLike, types);
    }

    @Override
    public List<Long> getStoriesIDs(long profileId, int startIndex, int size, StoryType... types) {
        return storyDao.findByProfileAndTypeIDs(profileId, startIndex, size, types);
    }

    @Override
    public List<Long> getNetworkStoriesIDs(long profileId, int start, int size, StoryType... types) {
        return storyDao.getNetworkStoriesIDs(profileId, start, size, types);
    }

    @Override
    public List<Long> getConditionStoriesIDs(int conditionId, int start, int size, StoryType... types) {
        // The group array replaces the single id: if conditionId expands to three ids, the DAO
        // query returns stories from all three conditions.
        int[] conditions = condGroups.getArrayOfConditionsById(conditionId);
        return storyDao.getConditionsStoriesIDs(conditions, start, size, types);
    }

    @Override
    public List<Long> getTopStoriesIDs(int conditionId, int start, int size) {
        int[] conditions = condGroups.getArrayOfConditionsById(conditionId);
        // Unlike getConditionStoriesIDs, no story-type filter is passed, so ranking covers every
        // type in the group.
        return storyDao.getTopStoriesInConditionIDs(conditions, start, size);
    }

    @Override
    public List<Long> getStoriesHCPCommentedIDs(long profileId, int startIndex, int size, StoryType... types) {
        // Ids of stories matched by profileId through comments, filtered by types; the comment
        // relation itself lives in the DAO query.
        return storyDao.findByProfileCommentsAndTypeIDs(profileId, startIndex, size, types);
    }

    @Override
    public List<Story> getStories(List<Long> ids) {
        // Which ids are missing or how the result is ordered is decided by storyDao.getStories.
        return storyDao.getStories(ids);
    }

    @Override
    public List<Long> getDocCornerSimilarStoriesIDs(int phenotypeMimNumber, String questionCategory, String detailCategory, int start, int size) {
        // phenotypeMimNumber goes through the same group expansion as conditionId; both category
        // strings reach the DAO unchanged.
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getSimilarStoriesIDs(conditions, questionCategory, detailCategory, start, size);
    }

    @Override
    public List<Story> getUniqueMedicineStoriesForProfile(long profileId) {
        return storyDao.getUniqueMedicineStoriesForProfile(profileId);
    }

    @Override
    public List<Story> getUniqueSymptomsStoriesForProfile(long profileId) {
        return storyDao.getUniqueSymptomsStoriesForProfile(profileId);
    }

    @Override
    public List<Story> getUniqueWWFMStoriesForProfile(long profileId) {
        return storyDao.getUniqueWWFMStoriesForProfile(profileId);
    }

    @Override
    public Story getStoryFromReferencedStory(long refStoryId) {
        // Returns the whole Story produced by storyDao.getStoryIdFromReferncedStory, not just its
        // id.
        return storyDao.getStoryIdFromReferncedStory(refStoryId);
    }

    @Override
    public double getAverageRatedMedicineInCondition(long profileId, String medicineName, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        // profileId, medicineName and the condition group all go to MedicineNameDAO; the average
        // itself is computed there.
        return medicineNameDao.getAverageRatedMedicineInCondition(profileId, medicineName, conditions);
    }

    @Override
    public double getSideEffectPercentForMedicineInCondition(long profileId, String medicineName, String sideEffectName, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return medicineNameDao.getSideEffectPercentForMedicineInCondition(profileId, medicineName, sideEffectName, conditions);
    }

    @Override
    public double getAverageRatedWWFMSubcategoryInCondition(long profileId, String catName, String subcatName, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return wwfmDao.getAverageRatedWWFMSubcategoryInCondition(profileId, catName, subcatName, conditions);
    }

    @Override
    public List<Story> getMyGenericPollQuestions(long profileId, String likeNoteText) {
        return storyDao.getMyGenericPollQuestions(profileId, likeNoteText);
    }

    @Override
    public double getOthersSideEffectMedicineCount(QueryModel model, String name, MedicineSideEffect medicineSideEffect, int phenotypeMimNumber) {
        // This and the following counting and WWFM methods share one pattern: expand the
        // condition, then pass the QueryModel and answer strings unchanged to storyDao and return
        // its double.
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getOthersSideEffectMedicineCount(model, name, medicineSideEffect, conditions);
    }

    @Override
    public double getOthersReasonMedicineCount(QueryModel model, String name, Reason medicineWhyitgiven, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getOthersReasonMedicineCount(model, name, medicineWhyitgiven, conditions);
    }

    @Override
    public double getOthersRateMedicineCount(QueryModel model, String name, String medicineEffectiveness, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getOthersRateMedicineCount(model, name, medicineEffectiveness, conditions);
    }

    @Override
    public double getOthersTakeMedicineCount(QueryModel model, String medname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getOthersTakeMedicineCount(model, medname, conditions);
    }

    @Override
    public double getGeneralCount(QueryModel model, String answer, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getGeneralCount(model, answer, conditions);
    }

    @Override
    public double getSymptomsCount(QueryModel model, String name, String reasonName, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.getSymptomsCount(model, name, reasonName, conditions);
    }

    @Override
    public double calculateWWFMNote(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateWWFMNote(model, name, subname, conditions);
    }

    @Override
    public double calculateWWFMSubcategory(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateWWFMSubcategory(model, name, subname, conditions);
    }

    @Override
    public double calculateWWFMEffect(QueryModel model, String name, String subname, String effectiveness, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateWWFMEffect(model, name, subname, effectiveness, conditions);
    }

    @Override
    public double calculateWWFMYesOptions(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateWWFMYesOptions(model, name, subname, conditions);
    }

    @Override
    public double calculateWWFMNoOptions(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        // Treats the Yes result as a percentage, so Yes and No always sum to 100 for the same
        // arguments; for example, Yes 62.5 gives No 37.5. Each call reruns the Yes query, so
        // fetching both costs two queries.
        return 100 - storyDao.calculateWWFMYesOptions(model, name, subname, conditions);
    }

    @Override
    public double calculateMilestoneYear(QueryModel model, String name, String subname, int phenotypeMimNumber, int years) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        // The DAO takes conditions before years, unlike this method's parameter order; the month
        // and done-in-year variants follow the same order.
        return storyDao.calculateMilestoneYear(model, name, subname, conditions, years);
    }

    @Override
    public double calculateMilestoneMonth(QueryModel model, String name, String subname, int phenotypeMimNumber, int months) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateMilestoneMonth(model, name, subname, conditions, months);
    }

    @Override
    public double calculateMilestoneDoneInYear(QueryModel model, String name, String subname, int phenotypeMimNumber, int doneInYear) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateMilestoneDoneInYear(model, name, subname, conditions, doneInYear);
    }

    @Override
    public double calculateMilestoneSubcategory(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateMilestoneSubcategory(model, name, subname, conditions);
    }

    @Override
    public double calculateMilestoneYesOptions(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        return storyDao.calculateMilestoneYesOptions(model, name, subname, conditions);
    }

    public double calculateMilestoneNoOptions(QueryModel model, String name, String subname, int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        // Same derivation as the WWFM No value: 100 minus the milestone Yes percentage, recomputed
        // on each call.
        return 100 - storyDao.calculateMilestoneYesOptions(model, name, subname, conditions);
    }

    @Override
    public ProgressHolder getMyLastProgressValues(long profileId) {
        // Each setter gets its own DAO query, so one call issues six queries, all inside this
        // method's transaction.
        ProgressHolder ph = new ProgressHolder();
        ph.setFev(storyDao.getMyLastProgressFEV(profileId));
        ph.setFvc(storyDao.getMyLastProgressFVC(profileId));
        ph.setPheLevel(storyDao.getMyLastProgressPHElevel(profileId));
        ph.setWeight(storyDao.getMyLastProgressWeight(profileId));
        ph.setMicrobiology(storyDao.getMyLastProgressMicrobiology(profileId));
        ph.setDailyexchanges(storyDao.getMyLastProgressDailyexchanges(profileId));
        return ph;
    }

    @Override
    public MilestoneType getProgressTabTypeByCondition(int phenotypeMimNumber) {
        int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
        // Checks the expanded group, not the raw argument. An empty array matches neither value
        // and falls through to Regular.
        boolean containsPKU = IntStream.of(conditions).anyMatch(x -> x == 261600);
        boolean containsCF = IntStream.of(conditions).anyMatch(x -> x == 219700);
        // PKU is tested first, so a group containing both 261600 and 219700 yields PKU, never CF.
        if(containsPKU) {
            return MilestoneType.PKU;
        }
        if(containsCF) {
            return MilestoneType.CF;
        }
        return MilestoneType.Regular;
    }

    @Override
    public List<Object[]> getStoriesInfo(List<Long> storiesIds, long currentProfile) {
        // Rows come back as raw Object[] whose column layout is fixed by storyDao.getStoriesInfo;
        // currentProfile is passed through untouched.
        return storyDao.getStoriesInfo(storiesIds, currentProfile);
    }
}
