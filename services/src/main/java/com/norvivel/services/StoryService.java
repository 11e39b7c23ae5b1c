/*
 * Declares Story operations on top of AbstractServices, generic over a Serializable ID type. Paged
 * feeds take offset and limit, mostly return story ids, and often take optional StoryType varargs.
 * Other methods give per-profile lists of unique medicine, symptom and WWFM stories, and aggregate
 * figures returned as double. Progress and milestone lookups follow, then id queries keyed by
 * lists of symptom names, WWFM entries, medicines or genes.
 */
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
     * hidden is a boxed Integer, so null is a legal argument. If types is omitted, the varargs
     * arrive as an empty array, not null.
     */
    List<Story> getStories(long profileId, int offset, int limit, Integer hidden, StoryType... types);
    /**
     * Takes a story id and a profile id and returns a Like rather than ids.
     */
    Like like(long storyId, long profileId);
    /**
     * Overloaded by the next method; without the three booleans this form is chosen, and leaving
     * out types passes an empty array.
     */
    List<Long> getStoriesIDs(long profileId, int offset, int limit, StoryType... types);
    /**
     * The three booleans come before the varargs in the order comments, review, like. All are
     * boolean, so passing them out of order still compiles.
     */
    List<Long> getStoriesIDs(long profileId, int offset, int limit, boolean includeComments, boolean includeReview, boolean includeLike, StoryType... types);
    List<Long> getNetworkStoriesIDs(long profileId, int offset, int limit, StoryType... types);
    /**
     * tpcId and conditionId are both ints, so swapping them still compiles.
     */
    List<Long> getConditionStoriesIDs(int tpcId, int conditionId, int offset, int limit, StoryType... types);
    /**
     * Takes no StoryType filter, unlike the other id feeds here.
     */
    List<Long> getTopStoriesIDs(int tpcId, int conditionId, int offset, int limit);
    List<Long> getStoriesHCPCommentedIDs(long profileId, int offset, int limit, StoryType... types);
    /**
     * Same name as the getStories above. Passing a List of ids picks this overload, while a profile
     * id with paging picks the other.
     */
    List<Story> getStories(List<Long> ids);
    /**
     * questionCategory and detailCategory are both Strings, so their order matters to the caller.
     */
    List<Long> getDocCornerSimilarStoriesIDs(int tpcId, int phenotypeMimNumber, String questionCategory, String detailCategory, int offset, int limit);

    /**
     * This and the next two methods share one shape: a profile id in and a List<Story> out.
     */
    List<Story> getUniqueMedicineStoriesForProfile(long profileId);

    List<Story> getUniqueSymptomsStoriesForProfile(long profileId);

    List<Story> getUniqueWWFMStoriesForProfile(long profileId);

    /**
     * Takes a long referenced story id and returns one Story, not a list.
     */
    Story getStoryFromReferencedStory(long refStoryId);
    /**
     * These three averages take a long profileId (its user gives the TPC) along with the phenotype
     * MIM number, while the getOthers and calculate methods below take a TPC id, a QueryModel and a
     * phenotype MIM number.
     */
    double getAverageRatedMedicineInCondition(long profileId, String medicineName, int phenotypeMimNumber);
    /**
     * medicineName and sideEffectName are both Strings in that order, so swapping them compiles.
     */
    double getSideEffectPercentForMedicineInCondition(long profileId, String medicineName, String sideEffectName, int phenotypeMimNumber);
    /**
     * category then subCategory, both Strings.
     */
    double getAverageRatedWWFMSubcategoryInCondition(long profileId, String category, String subCategory, int phenotypeMimNumber);

    /**
     * The question is passed as a String, and the result is a List<Story> for the given profile.
     */
    List<Story> getMyGenericPollQuestions(long profileId, String question);

    /**
     * The getOthers methods share tpcId, a QueryModel and a medicine name. They differ in the next
     * argument: a MedicineSideEffect here, a Reason, or an effectiveness String, while
     * getOthersTakeMedicineCount has none.
     */
    double getOthersSideEffectMedicineCount(int tpcId, QueryModel queryModel, String name, MedicineSideEffect medicineSideEffect, int phenotypeMimNumber);

    /**
     * The parameter is typed Reason even though it is named medicineWhyitgiven, so only a Reason
     * can be passed here.
     */
    double getOthersReasonMedicineCount(int tpcId, QueryModel queryModel, String name, Reason medicineWhyitgiven, int phenotypeMimNumber);

    /**
     * medicineEffectiveness is a plain String, so its type does not limit its values.
     */
    double getOthersRateMedicineCount(int tpcId, QueryModel queryModel, String name, String medicineEffectiveness, int phenotypeMimNumber);

    /**
     * Takes only the medicine name, here called medname, before phenotypeMimNumber.
     */
    double getOthersTakeMedicineCount(int tpcId, QueryModel queryModel, String medname, int phenotypeMimNumber);

    /**
     * Has no name argument, only a single answer String.
     */
    double getGeneralCount(int tpcId, QueryModel  queryModel, String answer, int phenotypeMimNumber);
    /**
     * name then reasonName, both Strings.
     */
    double getSymptomsCount(int tpcId, QueryModel queryModel, String name, String reasonName, int phenotypeMimNumber);
    /**
     * The calculateWWFM methods take name and subcategory Strings; calculateWWFMEffect adds an
     * effect String after them.
     */
    double calculateWWFMNote(int tpcId, QueryModel queryModel, String name, String subCategory, int phenotypeMimNumber);
    double calculateWWFMSubcategory(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber);
    double calculateWWFMEffect(int tpcId, QueryModel  queryModel, String name, String subcategory, String effect, int phenotypeMimNumber);
    double calculateWWFMYesOptions(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber);
    double calculateWWFMNoOptions(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber);
    /**
     * years, months and doneInYear are plain ints passed after phenotypeMimNumber; keep the
     * argument order when calling these three milestone calculations.
     */
    double calculateMilestoneYear(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber, int years);
    double calculateMilestoneMonth(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber, int months);
    double calculateMilestoneDoneInYear(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber, int doneInYear);
    /**
     * Unlike the three milestone methods above, this one and the next take no trailing int.
     */
    double calculateMilestoneSubcategory(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber);
    double calculateMilestoneYesOptions(int tpcId, QueryModel  queryModel, String name, String subcategory, int phenotypeMimNumber);


    /**
     * Returns a single ProgressHolder for the given profile.
     */
    ProgressHolder getMyLastProgressValues(long profileId);
    /**
     * The order is phenotypeMimNumber then tpcId, the reverse of most methods here. Both are ints,
     * so a swap compiles without warning.
     */
    MilestoneType getProgressTabTypeByCondition(int phenotypeMimNumber, int tpcId);

    /**
     * The results are untyped Object arrays, and profileId comes after the list of story ids.
     */
    List<Object[]> getStoriesInfo(List<Long> actualStoriesIds, long profileId);
    /**
     * The int[] holds phenotype MIM numbers.
     */
    List<Story> getNewsFeedStoryData(int tpcId, int[] phenotypeMimNumbers);

    /**
     * Returns story ids, not Story objects, for a tpcId, phenotype MIM number and profile.
     */
    List<Long> getSuggestedStoryIDs(int tpcId, int phenotypeMimNumber, long profileId);

    /**
     * This method, the next two and the gene query share tpcId, phenotypeMimNumber and profileId,
     * followed by a List<String> of names.
     */
    List<Long> getStoriesFromConditionWithSameSymptoms(int tpcId, int phenotypeMimNumber, long profileId, List<String> symptomNames);

    List<Long> getStoriesFromConditionWithSameWWFM(int tpcId, int phenotypeMimNumber, long profileId, List<String> wwfmList);

    List<Long> getStoriesFromConditionWithSameMedicine(int tpcId, int phenotypeMimNumber, long profileId, List<String> medicinesList);

    /**
     * Adds an MSTypeEnum array before the list of genes.
     */
    List<Long> getSymptomsStoriesFromConditionWithSameGene(int tpcId, int phenotypeMimNumber, long profileId, MSTypeEnum[] mstypes, List<String> genes);

    /**
     * The StoryType argument is a plain array, not varargs, so callers must build the array
     * themselves.
     */
    List<Long> existIdsInTypes(List<Long> storyIds, StoryType[] communityPostTypes);

    /**
     * key is a String, and the result is full Story objects.
     */
    List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key);
}
