package com.norvivel.services;

import com.norvivel.persistence.models.MSTypeEnum;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.MilestoneType;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.story.milestone.ProgressHolder;

import java.io.Serializable;
import java.util.List;

public interface StoryService<ID extends Serializable> extends AbstractServices<Story, ID> {

    /**
     * category is a boxed Integer, so null is a legal argument. If types is omitted, the varargs
     * arrive as an empty array, not null.
     */
    List<Story> getStories(long profileId, int offset, int limit, Integer category, StoryType... types);
    Like like(long storyId, long profileId);
    List<Long> getStoriesIDs(long profileId, int offset, int limit, StoryType... types);
    /**
     * A call with only a profile id, offset and limit resolves to the shorter overload above; the
     * three boolean flags are what select this one.
     */
    List<Long> getStoriesIDs(long profileId, int offset, int limit, boolean resultOnly, boolean ratedOrReviewedOnly, boolean ignoreNetworkUsers, StoryType... types);
    List<Long> getNetworkStoriesIDs(long profileId, int offset, int limit, StoryType... types);
    List<Long> getConditionStoriesIDs(int condition, int offset, int limit, int postType, StoryType... types);
    List<Long> getTopStoriesIDs(int condition, int offset, int limit, int postType);
    List<Long> getStoriesHCPCommentedIDs(long profileId, int offset, int limit, StoryType... types);
    /**
     * Same name as getStories at 353. Passing a List of ids picks this overload, while a profile
     * id with paging picks the other.
     */
    List<Story> getStories(List<Long> ids);
    List<Long> getDocCornerSimilarStoriesIDs(int conditionId, int offset, String question, String answer, int limit, int timeline);

    List<Story> getUniqueMedicineStoriesForProfile(long profileId);

    List<Story> getUniqueSymptomsStoriesForProfile(long profileId);

    List<Story> getUniqueWWFMStoriesForProfile(long profileId);

    Story getStoryFromReferencedStory(long id);
    /**
     * These three averages take a long profileId along with the condition, while the getOthers and
     * calculate methods below take only a condition, a QueryModel and a timeline.
     */
    double getAverageRatedMedicineInCondition(long profileId, String medicine, int conditionId);
    double getSideEffectPercentForMedicineInCondition(long profileId, String medicine, String answer, int conditionId);
    double getAverageRatedWWFMSubcategoryInCondition(long profileId, String medicine, String subCategory, int conditionId);

    List<Story> getMyGenericPollQuestions(long profileId, String question);

    double getOthersSideEffectMedicineCount(int conditionId, QueryModel queryModel, String question, MedicineSideEffect answer, int timeline);

    double getOthersReasonMedicineCount(int conditionId, QueryModel queryModel, String question, Reason answer, int timeline);

    double getOthersRateMedicineCount(int conditionId, QueryModel queryModel, String question, String answer, int timeline);

    double getOthersTakeMedicineCount(int condition, QueryModel queryModel, String question, int timeline);

    double getGeneralCount(int conditionId, QueryModel  queryModel, String question, int timeline);
    double getSymptomsCount(int conditionId, QueryModel queryModel, String question, String answer, int timeline);
    double calculateWWFMNote(int conditionId, QueryModel queryModel, String question, String subCategory, int timeline);
    double calculateWWFMSubcategory(int conditionId, QueryModel  queryModel, String question, String answer, int timeline);
    double calculateWWFMEffect(int conditionId, QueryModel  queryModel, String question, String subcategory, String effect, int timeline);
    double calculateWWFMYesOptions(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline);
    double calculateWWFMNoOptions(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline);
    /**
     * previousYear and previousMonth are plain ints passed after timeline; keep the argument order
     * when calling these three milestone calculations.
     */
    double calculateMilestoneYear(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline, int previousYear);
    double calculateMilestoneMonth(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline, int previousMonth);
    double calculateMilestoneDoneInYear(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline, int previousYear);
    double calculateMilestoneSubcategory(int conditionId, QueryModel  queryModel, String question, String answer, int timeline);
    double calculateMilestoneYesOptions(int conditionId, QueryModel  queryModel, String question, String subcategory, int timeline);


    ProgressHolder getMyLastProgressValues(long profileId);
    MilestoneType getProgressTabTypeByCondition(int conditionId, int timeline);

    /**
     * Each row is an Object[] whose column order is fixed by the implementation.
     */
    List<Object[]> getStoriesInfo(List<Long> actualStoriesIds, long profileId);
    /**
     * Post types are given as an int[] here, while existIdsInTypes takes a StoryType[]. The two
     * are not interchangeable at the call site.
     */
    List<Story> getNewsFeedStoryData(int timeline, int[] communityPostTypes);

    List<Long> getSuggestedStoryIDs(int conditionId, int timeline, long profileId);

    List<Long> getStoriesFromConditionWithSameSymptoms(int conditionId, int timeline, long profileId, List<String> symtomsList);

    List<Long> getStoriesFromConditionWithSameWWFM(int conditionId, int timeline, long profileId, List<String> wwfmList);

    List<Long> getStoriesFromConditionWithSameMedicine(int conditionId, int timeline, long profileId, List<String> medicinesList);

    List<Long> getSymptomsStoriesFromConditionWithSameGene(int conditionId, int timeline, long profileId, MSTypeEnum[] symptomsOtherProfileGenes, List<String> symptomsList);

    /**
     * Takes a plain array, not varargs, so callers must build the StoryType[] themselves.
     */
    List<Long> existIdsInTypes(List<Long> storyIds, StoryType[] communityPostTypes);

    List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key);
}
