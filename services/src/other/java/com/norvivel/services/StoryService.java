/*
 * Generic entity services for Story, extended with paged story and story-id listings filtered by
 * profile, network, condition or StoryType, likes, per-profile unique medicine, symptom and WWFM
 * stories, and statistics. Every statistics method returns a double and takes an int condition id.
 * Listings come both as Story entities and as long ids, and getStories with a list turns ids back
 * into entities.
 */
package com.norvivel.services;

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

public interface StoryService<ID extends Serializable>
        extends AbstractServices<Story, ID> {

    /**
     * The trailing StoryType varargs may be given with no values; conditionId is a nullable
     * Integer here, unlike the int condition ids elsewhere in this service.
     */
    List<Story> getStories(long profileId, int startIndex, int count, Integer conditionId, StoryType... storyType);
    /**
     * Shorter overload of the id listing; the next one adds three boolean filters before the
     * StoryType varargs.
     */
    List<Long> getStoriesIDs(long profileId, int startIndex, int count, StoryType... storyType);
    List<Long> getStoriesIDs(long profileId, int startIndex, int count, boolean includeMyStories, boolean filterManualRatings, boolean filterEvenActivation, StoryType... storyType);
    /**
     * Keyed by condition rather than by profile, and takes no StoryType filter.
     */
    List<Long> getTopStoriesIDs(int conditionId, int startIndex, int count);
    List<Long> getStoriesHCPCommentedIDs(long profileId, int startIndex, int count, StoryType... storyType);

    /**
     * Takes a comment id and a profile id and returns the resulting Like entity.
     */
    Like like(long commentId, long profileId);
    
    List<Long> getNetworkStoriesIDs(long profileId, int startIndex, int count, StoryType... storyType);

    List<Long> getConditionStoriesIDs(int conditionId, int startIndex, int count, StoryType... storyType);
    /**
     * Turns a list of ids, such as those the id listings return, into Story entities.
     */
    List<Story> getStories(List<Long> IDs);
    List<Long> getDocCornerSimilarStoriesIDs(int conditionId, String symptom, String tags, int startIndex, int count);
    List<Story> getUniqueMedicineStoriesForProfile(long profileId);
    List<Story> getUniqueSymptomsStoriesForProfile(long profileId);
    List<Story> getUniqueWWFMStoriesForProfile(long profileId);

    /**
     * Returns the Story for a long reviewed-story id.
     */
    Story getStoryFromReferencedStory(long reviewedStoryId);

    /**
     * Takes the profile id together with the medicine name and the condition id, and returns a
     * double.
     */
    double getAverageRatedMedicineInCondition(long profileId, String medicine, int conditionId);
    double getSideEffectPercentForMedicineInCondition(long profileId, String medicine, String sideEffect, int conditionId);
    /**
     * Takes the subcategory before the medicine, the reverse of the medicine-first order of the
     * two methods above.
     */
    double getAverageRatedWWFMSubcategoryInCondition(long profileId, String subcategory, String medicine, int conditionId);

    List<Story> getMyGenericPollQuestions(long profileId, String name);
    
    //View Stats Queries
    double getOthersSideEffectMedicineCount(QueryModel query, String medicine, MedicineSideEffect sideEffect, int conditionId);
    /**
     * Takes a Reason entity, while the side-effect count takes a MedicineSideEffect entity and the
     * rate count a String.
     */
    double getOthersReasonMedicineCount(QueryModel query, String medicine, Reason reason, int conditionId);
    double getOthersRateMedicineCount(QueryModel query, String medicine, String rate, int conditionId);
    double getOthersTakeMedicineCount(QueryModel query, String medicine, int conditionId);
    double getGeneralCount(QueryModel query, String medicine, int conditionId);
    double getSymptomsCount(QueryModel query, String medicine, String effectAdd, int conditionId);
    double calculateWWFMNote(QueryModel model, String note, String tag, int conditionId);
    double calculateWWFMSubcategory(QueryModel model, String subcategory, String tag, int conditionId);
    /**
     * Takes two tag strings, tag and tag1, where the other WWFM calculations take one.
     */
    double calculateWWFMEffect(QueryModel model, String note, String tag, String tag1, int conditionId);
    double calculateWWFMYesOptions(QueryModel model, String note, String tag, int conditionId);
    double calculateWWFMNoOptions(QueryModel model, String note, String tag, int conditionId);
    /**
     * year and month are plain ints added after the shared note, tag and condition parameters.
     */
    double calculateMilestoneYear(QueryModel model, String note, String tag, int conditionId, int year);
    double calculateMilestoneMonth(QueryModel model, String note, String tag, int conditionId, int month);
    double calculateMilestoneDoneInYear(QueryModel model, String note, String tag, int conditionId, int year);
    double calculateMilestoneSubcategory(QueryModel model, String note, String tag, int conditionId);
    double calculateMilestoneYesOptions(QueryModel model, String note, String tag, int conditionId);
    /**
     * Returns the ProgressHolder for a profile; getProgressTabTypeByCondition gives the
     * MilestoneType per condition.
     */
    ProgressHolder getMyLastProgressValues(long profileId);
    MilestoneType getProgressTabTypeByCondition(int conditionId);
    /**
     * Returns raw Object arrays for the given story ids, with a profile id as second argument.
     */
    List<Object[]> getStoriesInfo (List<Long> storiesIDs, long profileId);
}
