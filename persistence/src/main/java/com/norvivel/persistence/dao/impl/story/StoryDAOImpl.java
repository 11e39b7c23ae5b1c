package com.norvivel.persistence.dao.impl.story;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.StoryDAO;
import com.norvivel.persistence.models.MSTypeEnum;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;

@Repository
public class StoryDAOImpl extends GenericDaoHibernateImpl<Story, Long> implements StoryDAO {

    public List<Story> findByProfileAndType(long profileId, int start, int size, Integer hidden, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public Like addStoryLike(long storyId, long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, boolean includeComments, boolean includeReview, boolean includeLike, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> findByProfileAndTypeIDs(long profileId, int start, int size, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getNetworkStoriesIDs(long profileId, int start, int size, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getConditionsStoriesIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getTopStoriesInConditionIDs(int tpcId, int[] phenotypeMimNumbers, int start, int size) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> findByProfileCommentsAndTypeIDs(long profileId, int start, int size, StoryType... types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getStories(List<Long> ids) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getSimilarStoriesIDs(int tpcId, int[] phenotypeMimNumbers, String questionCategory, String detailCategory, int start, int size) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getUniqueMedicineStoriesForProfile(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getUniqueSymptomsStoriesForProfile(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getUniqueWWFMStoriesForProfile(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public Story getStoryIdFromReferncedStory(long reviewStoryId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getMyGenericPollQuestions(long profileId, String likeNoteText) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getOthersSideEffectMedicineCount(int tpcId, QueryModel queryModel, String name, MedicineSideEffect sideEffect, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getOthersReasonMedicineCount(int tpcId, QueryModel queryModel, String name, Reason reason, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getOthersRateMedicineCount(int tpcId, QueryModel queryModel, String name, String effectiveness, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getOthersTakeMedicineCount(int tpcId, QueryModel queryModel, String name, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getGeneralCount(int tpcId, QueryModel queryModel, String answer, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getSymptomsCount(int tpcId, QueryModel queryModel, String name, String reasonName, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateWWFMNote(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateWWFMSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateWWFMEffect(int tpcId, QueryModel queryModel, String name, String subname, String effectiveness, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateWWFMYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateMilestoneYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int years) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateMilestoneMonth(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int months) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateMilestoneDoneInYear(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers, int year) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateMilestoneSubcategory(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double calculateMilestoneYesOptions(int tpcId, QueryModel queryModel, String name, String subname, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public Integer getMyLastProgressFEV(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public BigDecimal getMyLastProgressFVC(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public Integer getMyLastProgressPHElevel(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public BigDecimal getMyLastProgressWeight(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public String getMyLastProgressMicrobiology(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public Integer getMyLastProgressDailyexchanges(long profileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getStoriesInfo(List<Long> storyIds, long currentProfileId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getNewsFeedStoryData(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getStoriesFromConditionWithSameSymptoms(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> symptomNames) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getStoriesFromConditionWithSameWWFM(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> subcategoryNames) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getStoriesFromConditionWithSameMedicine(int tpcId, int[] phenotypeMimNumbers, long profileId, List<String> medicineNames) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getSymptomsStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getMedicineStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> getWWFMStoriesFromConditionWithSameGene(int tpcId, int[] phenotypeMimNumbers, long profileId, MSTypeEnum[] mstypes, List<String> genes) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Long> existIdsInTypes(List<Long> storyIds, StoryType[] types) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key) {
        throw new UnsupportedOperationException("not written yet");
    }
}
