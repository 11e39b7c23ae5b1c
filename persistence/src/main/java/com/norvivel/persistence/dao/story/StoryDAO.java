package com.norvivel.persistence.dao.story;

import java.math.BigDecimal;
import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.MSTypeEnum;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;

public interface StoryDAO extends GenericDao<Story, Long> {

    /** One page of the profile's stories of those types (all types if none), newest first; hidden null or -1 = any. */
    List<Story> findByProfileAndType(long profileId, int start, int size, Integer hidden, StoryType... types);

    /** The profile's like of the story, stored unless it exists. */
    Like addStoryLike(long storyId, long profileId);

    /** One page of ids of the profile's stories of those types, with the stories it commented, reviewed or liked when asked, newest first. */
    List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, boolean includeComments, boolean includeReview, boolean includeLike, StoryType... types);

    /** One page of ids of the profile's stories of those types, newest first. */
    List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, StoryType... types);

    /** One page of ids of stories of those types by the profiles the profile follows, newest first. */
    List<Long> getNetworkStoriesIDs(long profileId, int start, int size, StoryType... types);

    /** One page of ids of the TPC's stories of those types in the conditions, newest first. */
    List<Long> getConditionsStoriesIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size, StoryType... types);

    /** One page of ids of the TPC's most liked and commented stories in the conditions. */
    List<Long> getTopStoriesInConditionIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size);

    /** One page of ids of stories of those types that HCPs commented, for the profile, newest first. */
    List<Long> findByProfileCommentsAndTypeIDs(long profileId, int start, int size, StoryType... types);

    /** The stories with those ids. */
    List<Story> getStories(List<Long> ids);

    /** One page of ids of Doctors Corner stories of the conditions with the same question and detail category. */
    List<Long> getSimilarStoriesIDs(int tpcId, int[] phenotypeMimNumbers, String questionCategory, String detailCategory, int start, int size);

    /** The profile's medicine stories, one per medicine name, with their tags loaded. */
    List<Story> getUniqueMedicineStoriesForProfile(long profileId);

    /** The profile's symptoms stories, one per symptom name, with their tags loaded. */
    List<Story> getUniqueSymptomsStoriesForProfile(long profileId);

    /** The profile's what-works-for-me stories, one per subcategory name, with their tags loaded. */
    List<Story> getUniqueWWFMStoriesForProfile(long profileId);

    /** The story that the review points to, or null. */
    Story getStoryIdFromReferncedStory(long reviewStoryId);

    /** The profile's General stories whose note contains the text, oldest first. */
    List<Story> getMyGenericPollQuestions(long profileId, String likeNoteText);

    /** The percentage of the other reviews of the medicine that name the side effect. */
    double getOthersSideEffectMedicineCount(int tpcId, QueryModel queryModel, String name, MedicineSideEffect sideEffect, int[] phenotypeMimNumbers);

    /** The percentage of the other reviews of the medicine that give the reason. */
    double getOthersReasonMedicineCount(int tpcId, QueryModel queryModel, String name, Reason reason, int[] phenotypeMimNumbers);

    /** The percentage of the other reviews of the medicine with that rating. */
    double getOthersRateMedicineCount(int tpcId, QueryModel queryModel, String name, String effectiveness, int[] phenotypeMimNumbers);

    /** The percentage of the other profiles that take the medicine. */
    double getOthersTakeMedicineCount(int tpcId, QueryModel queryModel, String name, int[] phenotypeMimNumbers);

    /** The percentage of the other answers to the query that are this answer. */
    double getGeneralCount(int tpcId, QueryModel queryModel, String answer, int[] phenotypeMimNumbers);

    /** The percentage of the other symptoms reports that name the symptom. */
    double getSymptomsCount(int tpcId, QueryModel queryModel, String name, String reasonName, int[] phenotypeMimNumbers);

    /** The percentage of the other what-works-for-me reports of the category that note the subcategory. */
    double calculateWWFMNote(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers);

    /** The percentage of the other what-works-for-me reports of the category that are of the subcategory. */
    double calculateWWFMSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers);

    /** The percentage of the other reports of the subcategory with that effectiveness. */
    double calculateWWFMEffect(int tpcId, QueryModel queryModel, String name, String subname, String effectiveness, int[] phenotypeMimNumbers);

    /** The percentage (0 to 100) of the other reports of the subcategory that answer yes. */
    double calculateWWFMYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers);

    /** The percentage of the other milestone reports of the subcategory reached at that age in years. */
    double calculateMilestoneYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int years);

    /** The percentage of the other milestone reports of the subcategory reached at that age in months. */
    double calculateMilestoneMonth(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int months);

    /** The percentage of the other milestone reports of the subcategory done in that year. */
    double calculateMilestoneDoneInYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int year);

    /** The percentage of the other milestone reports of the category that are of the subcategory. */
    double calculateMilestoneSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers);

    /** The percentage (0 to 100) of the other milestone reports of the subcategory that answer yes. */
    double calculateMilestoneYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers);

    /** The FEV1 percentage of the profile's latest CF progress entry that has one, or null. */
    Integer getMyLastProgressFEV(long profileId);

    /** The FVC of the profile's latest CF progress entry that has one, or null. */
    BigDecimal getMyLastProgressFVC(long profileId);

    /** The PHE level of the profile's latest PKU progress entry that has one, or null. */
    Integer getMyLastProgressPHElevel(long profileId);

    /** The weight of the profile's latest CF progress entry that has one, or null. */
    BigDecimal getMyLastProgressWeight(long profileId);

    /** The microbiology of the profile's latest CF progress entry that has one, or null. */
    String getMyLastProgressMicrobiology(long profileId);

    /** The daily exchanges of the profile's latest PKU progress entry that has them, or null. */
    Integer getMyLastProgressDailyexchanges(long profileId);

    /** One row of summary values per story, as the current profile sees it. */
    List<Object[]> getStoriesInfo(List<Long> storyIds, long currentProfileId);

    /** The TPC's stories of the conditions for the news feed, newest first. */
    List<Story> getNewsFeedStoryData(int tpcId, int[] phenotypeMimNumbers);

    /** Ids of other profiles' stories in the conditions that name one of the symptoms. */
    List<Long> getStoriesFromConditionWithSameSymptoms(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> symptomNames);

    /** Ids of other profiles' stories in the conditions about one of the what-works-for-me subcategories. */
    List<Long> getStoriesFromConditionWithSameWWFM(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> subcategoryNames);

    /** Ids of other profiles' stories in the conditions about one of the medicines. */
    List<Long> getStoriesFromConditionWithSameMedicine(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> medicineNames);

    /** Ids of symptoms stories of other profiles that share a gene or MS type with the profile. */
    List<Long> getSymptomsStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes);

    /** Ids of medicine stories of other profiles that share a gene or MS type with the profile. */
    List<Long> getMedicineStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes);

    /** Ids of what-works-for-me stories of other profiles that share a gene or MS type with the profile. */
    List<Long> getWWFMStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes);

    /** Those of the ids whose story is of one of the types. */
    List<Long> existIdsInTypes(List<Long> storyIds, StoryType[] types);

    /** The TPC's Spotlight stories of the condition whose spotlight has that key. */
    List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key);
}
