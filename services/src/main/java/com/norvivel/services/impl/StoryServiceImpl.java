/*
 * Serves patient-community stories: paging story IDs for a profile, its network or a condition,
 * recording likes, computing poll statistics and suggesting related posts. Most condition-scoped
 * methods first expand a phenotype number within a community id (tpcId) into an array of related
 * conditions through TPCGroupsService. They then pass that array to StoryDAO, MedicineNameDAO or
 * WorksformeDAO and return the result as is. The two No-option methods are the exception, deriving
 * their figure from the Yes percentage. getSuggestedStoryIDs chains the per-profile lookups, the
 * same-condition searches and the same-gene fallbacks, then draws one random ID from each
 * non-empty candidate list.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.dao.story.StoryDAO;
import com.norvivel.persistence.dao.story.WorksformeDAO;
import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.MSTypeEnum;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.poll.QueryModel;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.MilestoneType;
import com.norvivel.persistence.models.story.Reason;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.story.milestone.ProgressHolder;
import com.norvivel.services.StoryService;
import com.norvivel.services.TPCGroupsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level setting makes each public method join the caller's transaction or open a
 * read-write one. So when a method is entered through the Spring proxy, the several DAO calls
 * inside it, as in getSuggestedStoryIDs, run in one transaction.
 */
@Service("storyService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
public class StoryServiceImpl extends BaseServiceImpl<Story, Long> implements StoryService<Long> {
	/**
	 * Returned by getServiceLogger and used here for the timing message of getSuggestedStoryIDs.
	 */
	private static Logger logger = Logger.getLogger(StoryServiceImpl.class);

	@Autowired
	private StoryDAO storyDao;

	@Autowired
	private TPCGroupsService tpcGroups;

	@Autowired
	private MedicineNameDAO medicineNameDao;

	@Autowired
	private WorksformeDAO wwfmDao;

	@Autowired
	private ProfileDAO profileDao;

	/**
	 * Gives the base class StoryDAO as the DAO for Story entities keyed by Long.
	 */
	@Override
	public GenericDao<Story, Long> getDAO() {
		return storyDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	/**
	 * hidden is a nullable Integer passed through unchanged, and the varargs types narrow which
	 * story types the DAO returns; startIndex and size page the result.
	 */
	@Override
	public List<Story> getStories(long profileId, int startIndex, int size, Integer hidden, StoryType... types) {
		return storyDao.findByProfileAndType(profileId, startIndex, size, hidden, types);
	}

	@Override
	public Like like(long storyId, long profileId) {
		return storyDao.addStoryLike(storyId, profileId);
	}

	/**
	 * Overload with explicit include flags for comments, reviews and likes; the shorter overload
	 * below leaves those choices to the DAO's own four-argument query.
	 */
	@Override
	public List<Long> getStoriesIDs(long profileId, int startIndex, int size, boolean includeComments,
			boolean includeReview, boolean includeLike, StoryType... types) {
		return storyDao.findByProfileAndTypeIDs(profileId, startIndex, size, includeComments, includeReview,
				includeLike, types);
	}

	@Override
	public List<Long> getStoriesIDs(long profileId, int startIndex, int size, StoryType... types) {
		return storyDao.findByProfileAndTypeIDs(profileId, startIndex, size, types);
	}

	@Override
	public List<Long> getNetworkStoriesIDs(long profileId, int start, int size, StoryType... types) {
		return storyDao.getNetworkStoriesIDs(profileId, start, size, types);
	}

	/**
	 * conditionId is expanded within tpcId into its group of related conditions, so stories from
	 * any condition in that group are paged, not only the given one.
	 */
	@Override
	public List<Long> getConditionStoriesIDs(int tpcId, int conditionId, int start, int size, StoryType... types) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(conditionId, tpcId);
		return storyDao.getConditionsStoriesIDs(tpcId, conditions, start, size, types);
	}

	/**
	 * Uses the same condition-group expansion as above, but with the DAO's top-stories query,
	 * which takes no type filter.
	 */
	@Override
	public List<Long> getTopStoriesIDs(int tpcId, int conditionId, int start, int size) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(conditionId, tpcId);
		return storyDao.getTopStoriesInConditionIDs(tpcId, conditions, start, size);
	}

	@Override
	public List<Long> getStoriesHCPCommentedIDs(long profileId, int startIndex, int size, StoryType... types) {
		return storyDao.findByProfileCommentsAndTypeIDs(profileId, startIndex, size, types);
	}

	@Override
	public List<Story> getStories(List<Long> ids) {
		return storyDao.getStories(ids);
	}

	/**
	 * The phenotype is expanded to its condition group, then the question and detail categories
	 * narrow the similar stories the DAO pages.
	 */
	@Override
	public List<Long> getDocCornerSimilarStoriesIDs(int tpcId, int phenotypeMimNumber, String questionCategory,
			String detailCategory, int start, int size) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getSimilarStoriesIDs(tpcId, conditions, questionCategory, detailCategory, start, size);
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
		return storyDao.getStoryIdFromReferncedStory(refStoryId);
	}

	/**
	 * tpcId is not a parameter here but is read from the profile's user, so profileId must name an
	 * existing profile with a user. That community id is then used both to expand the phenotype
	 * and to scope the average.
	 */
	@Override
	public double getAverageRatedMedicineInCondition(long profileId, String medicineName, int phenotypeMimNumber) {
		int tpcId = profileDao.findById(profileId).getUser().getTpcId();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return medicineNameDao.getAverageRatedMedicineInCondition(tpcId, profileId, medicineName, conditions);
	}

	/**
	 * Same profile-based community lookup as the method above; the DAO gets the medicine and
	 * side-effect names together with the expanded conditions.
	 */
	@Override
	public double getSideEffectPercentForMedicineInCondition(long profileId, String medicineName,
			String sideEffectName, int phenotypeMimNumber) {
		int tpcId = profileDao.findById(profileId).getUser().getTpcId();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return medicineNameDao.getSideEffectPercentForMedicineInCondition(tpcId, profileId, medicineName, sideEffectName,
				conditions);
	}

	/**
	 * tpcId is used only to expand the phenotype here; the WWFM DAO receives the condition array
	 * but no community id.
	 */
	@Override
	public double getAverageRatedWWFMSubcategoryInCondition(long profileId, String catName, String subcatName,
			int phenotypeMimNumber) {
		int tpcId = profileDao.findById(profileId).getUser().getTpcId();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return wwfmDao.getAverageRatedWWFMSubcategoryInCondition(profileId, catName, subcatName, conditions);
	}

	@Override
	public List<Story> getMyGenericPollQuestions(long profileId, String likeNoteText) {
		return storyDao.getMyGenericPollQuestions(profileId, likeNoteText);
	}

	/**
	 * This and the statistics methods below share one pattern. They expand phenotypeMimNumber
	 * within tpcId, then hand the QueryModel, the names and the condition array to the matching
	 * StoryDAO calculation and return its double unchanged.
	 */
	@Override
	public double getOthersSideEffectMedicineCount(int tpcId, QueryModel model, String name,
			MedicineSideEffect medicineSideEffect, int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getOthersSideEffectMedicineCount(tpcId, model, name, medicineSideEffect, conditions);
	}

	@Override
	public double getOthersReasonMedicineCount(int tpcId, QueryModel model, String name, Reason medicineWhyitgiven,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getOthersReasonMedicineCount(tpcId, model, name, medicineWhyitgiven, conditions);
	}

	@Override
	public double getOthersRateMedicineCount(int tpcId, QueryModel model, String name, String medicineEffectiveness,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getOthersRateMedicineCount(tpcId, model, name, medicineEffectiveness, conditions);
	}

	@Override
	public double getOthersTakeMedicineCount(int tpcId, QueryModel model, String medname, int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getOthersTakeMedicineCount(tpcId, model, medname, conditions);
	}

	@Override
	public double getGeneralCount(int tpcId, QueryModel model, String answer, int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getGeneralCount(tpcId, model, answer, conditions);
	}

	@Override
	public double getSymptomsCount(int tpcId, QueryModel model, String name, String reasonName, int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getSymptomsCount(tpcId, model, name, reasonName, conditions);
	}

	@Override
	public double calculateWWFMNote(int tpcId, QueryModel model, String name, String subname, int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateWWFMNote(tpcId, model, name, subname, conditions);
	}

	@Override
	public double calculateWWFMSubcategory(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateWWFMSubcategory(tpcId, model, name, subname, conditions);
	}

	@Override
	public double calculateWWFMEffect(int tpcId, QueryModel model, String name, String subname, String effectiveness,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateWWFMEffect(tpcId, model, name, subname, effectiveness, conditions);
	}

	@Override
	public double calculateWWFMYesOptions(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateWWFMYesOptions(tpcId, model, name, subname, conditions);
	}

	@Override
	public double calculateWWFMNoOptions(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// The No share is derived as 100 minus the Yes percentage rather than queried, so any
		// change to the Yes query also changes this result. For example, a Yes value of 72.5 gives
		// 27.5 here.
		return 100 - storyDao.calculateWWFMYesOptions(tpcId, model, name, subname, conditions);
	}

	/**
	 * years is passed after the condition array; the month and done-in-year variants below follow
	 * the same order with their own counts.
	 */
	@Override
	public double calculateMilestoneYear(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber, int years) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateMilestoneYear(tpcId, model, name, subname, conditions, years);
	}

	@Override
	public double calculateMilestoneMonth(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber, int months) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateMilestoneMonth(tpcId, model, name, subname, conditions, months);
	}

	@Override
	public double calculateMilestoneDoneInYear(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber, int doneInYear) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateMilestoneDoneInYear(tpcId, model, name, subname, conditions, doneInYear);
	}

	@Override
	public double calculateMilestoneSubcategory(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateMilestoneSubcategory(tpcId, model, name, subname, conditions);
	}

	@Override
	public double calculateMilestoneYesOptions(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.calculateMilestoneYesOptions(tpcId, model, name, subname, conditions);
	}

	public double calculateMilestoneNoOptions(int tpcId, QueryModel model, String name, String subname,
			int phenotypeMimNumber) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// Same derivation as the WWFM No method: 100 minus the milestone Yes figure, so a Yes of
		// 40 yields 60.
		return 100 - storyDao.calculateMilestoneYesOptions(tpcId, model, name, subname, conditions);
	}

	@Override
	public ProgressHolder getMyLastProgressValues(long profileId) {
		// The holder is filled by six separate DAO queries, one per measure, each giving the
		// profile's latest recorded value for that measure.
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
	public MilestoneType getProgressTabTypeByCondition(int phenotypeMimNumber, int tpcId) {
		// check if phenotype mim is part of someone of the list
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// Matching runs over the expanded group, so a phenotype whose group merely includes one of
		// these two numbers still gets the special progress tab.
		boolean containsPKU = IntStream.of(conditions).anyMatch(x -> x == 261600);// PKU
		boolean containsCF = IntStream.of(conditions).anyMatch(x -> x == 219700);// CF

		// PKU is tested before CF, so a group containing both numbers yields the PKU type; a group
		// with neither falls through to Regular.
		if (containsPKU)
			return MilestoneType.PKU;
		if (containsCF)
			return MilestoneType.CF;

		return MilestoneType.Regular;
	}

	@Override
	public List<Object[]> getStoriesInfo(List<Long> storiesIds, long currentProfile) {
		return storyDao.getStoriesInfo(storiesIds, currentProfile);
	}

	/**
	 * The phenotype array is handed to the DAO as given, with no expansion through
	 * TPCGroupsService.
	 */
	@Override
	public List<Story> getNewsFeedStoryData(int tpcId, int[] phenotypeMimNumber) {
		return storyDao.getNewsFeedStoryData(tpcId, phenotypeMimNumber);
	}

	@Override
	public List<Long> getSuggestedStoryIDs(int tpcId, int phenotypeMimNumber, long profileId) {
		// Start time in milliseconds, used only for the duration in the closing log message.
		long start = System.currentTimeMillis();
		Profile pr = profileDao.findById(profileId);
		List<String> genes = Profile.genes(pr);
		// The MS type comes only from the first condition the profile's set yields, so the profile
		// must have at least one condition or next() throws. The genes list and this array feed
		// the three same-gene fallbacks below.
		MSTypeEnum[] mstypes = getMSTypes(pr.getConditions().iterator().next());
		ArrayList<Long> result = new ArrayList<>();

		// same people having same symptoms in the same condition (asked in doc corner
		// or symptoms post)
		List<String> symptoms = retrieveSymptomsNames(getUniqueSymptomsStoriesForProfile(profileId));
		// null means no same-symptom search was run because the profile has no symptom names; the
		// check below treats that like an empty result.
		List<Long> symptomsPostsIDs = null;
		if (symptoms.size() > 0) {
			symptomsPostsIDs = getStoriesFromConditionWithSameSymptoms(tpcId, phenotypeMimNumber, profileId, symptoms);
		}

		// same people having gene mutation having same symptoms in different condition
		// (asked in doc corner or symptoms post)
		if (symptomsPostsIDs == null || symptomsPostsIDs.isEmpty())
			symptomsPostsIDs = getSymptomsStoriesFromConditionWithSameGene(tpcId, phenotypeMimNumber, profileId,
					mstypes, genes);

		// same people having same medicine in the same condition (asked in doc corner
		// or meds post)
		List<Long> medicinePostsIDs = null;
		// Medicines follow the same two-step search as symptoms: a same-condition match on the
		// profile's own medicine names first, then the same-gene search if that yields nothing.
		List<String> myMedicines = retieveMedicineNames(getUniqueMedicineStoriesForProfile(profileId));
		if (myMedicines.size() > 0) {
			medicinePostsIDs = getStoriesFromConditionWithSameMedicine(tpcId, phenotypeMimNumber, profileId,
					myMedicines);
		}
		// or same people having gene mutation having same medicine in different
		// condition (asked in doc corner or meds post)
		if (medicinePostsIDs == null || medicinePostsIDs.isEmpty())
			medicinePostsIDs = getMedicineStoriesFromConditionWithSameGene(tpcId, phenotypeMimNumber, profileId,
					mstypes, genes);

		// same people having same purpose in the same condition
		// or same people having gene mutation having same purpose in different
		// condition
		List<Long> wwfmPostsIDs = null;
		// What-works-for-me entries use the same two-step search, keyed by the subcategory names
		// taken from the profile's WWFM stories.
		List<String> myWWFM = retieveWWFM(getUniqueWWFMStoriesForProfile(profileId));
		if (myWWFM.size() > 0) {
			wwfmPostsIDs = getStoriesFromConditionWithSameWWFM(tpcId, phenotypeMimNumber, profileId, myWWFM);
		}
		if (wwfmPostsIDs == null || wwfmPostsIDs.isEmpty())
			wwfmPostsIDs = getWWFMStoriesFromConditionWithSameGene(tpcId, phenotypeMimNumber, profileId, mstypes,
					genes);

		// Each non-empty candidate list adds one randomly chosen ID, so the result holds zero to
		// three IDs in the order symptoms, medicine, WWFM. For example, symptom candidates [5, 9],
		// no medicine candidates and WWFM candidates [12] give two IDs: 5 or 9, then 12.
		if (symptomsPostsIDs.size() > 0)
			result.add(getRandomFromList(symptomsPostsIDs));

		if (medicinePostsIDs.size() > 0)
			result.add(getRandomFromList(medicinePostsIDs));

		if (wwfmPostsIDs.size() > 0)
			result.add(getRandomFromList(wwfmPostsIDs));

		// Logs the number of IDs found and the elapsed milliseconds at warn level.
		logger.warn(
				"Calculate suggested posts. Found: " + result.size() + " post(s). Time=" + (System.currentTimeMillis() - start));
		return result;
	}

	/**
	 * Builds an array of zero or one entries: the condition's MS type when set, otherwise empty.
	 * An empty array together with an empty genes list makes the same-gene searches return empty
	 * without querying.
	 */
	private MSTypeEnum[] getMSTypes(final Conditions conditions) {
		final ArrayList<MSTypeEnum> mutnames = new ArrayList<>();
		if (conditions.getMstype() != null)
			mutnames.add(conditions.getMstype());
		return mutnames.toArray(new MSTypeEnum[mutnames.size()]);
	}

	/**
	 * A single Random instance is kept on the service and shared by all calls to
	 * getRandomFromList.
	 */
	Random r = new Random();

	/**
	 * data must not be empty, because nextInt(0) throws IllegalArgumentException;
	 * getSuggestedStoryIDs checks size > 0 before calling. A one-element list is returned directly
	 * without drawing.
	 */
	private Long getRandomFromList(List<Long> data) {
		if (data.size() == 1)
			return data.get(0);

		int idx = r.nextInt(data.size());
		return data.get(idx);
	}

	/**
	 * Takes only the reason name of the first symptoms item of each story. A story missing any
	 * link in the chain, or having no items, throws inside the try and is skipped without notice,
	 * so the result can be shorter than the input.
	 */
	private List<String> retrieveSymptomsNames(List<Story> stories) {
		List<String> res = new ArrayList<String>();
		for (Story st : stories) {
			try {
				res.add(st.getStoryTag().getSymptomsPost().getSymptomsPostItems().iterator().next().getReason()
						.getName());
			} catch (Throwable e) {
			}
		}
		return res;
	}

	/**
	 * Collects one WWFM subcategory name per story; stories whose tag, WWFM entry or subcategory
	 * is missing are skipped silently through the catch.
	 */
	private List<String> retieveWWFM(List<Story> stories) {
		List<String> res = new ArrayList<String>();
		for (Story st : stories) {
			try {
				res.add(st.getStoryTag().getWorksforme().getWorksformeSubcategory().getName());
			} catch (Throwable e) {
			}
		}
		return res;
	}

	/**
	 * Collects one medicine name per story; stories whose tag, medicine or medicine name is
	 * missing are dropped silently, as in the two helpers above.
	 */
	private List<String> retieveMedicineNames(List<Story> stories) {
		List<String> res = new ArrayList<String>();
		for (Story st : stories) {
			try {
				res.add(st.getStoryTag().getMedicine().getMedicineName().getName());
			} catch (Throwable e) {
			}
		}
		return res;
	}

	@Override
	public List<Long> getSymptomsStoriesFromConditionWithSameGene(int tpcId, int phenotypeMimNumber, long ownerProfile,
			MSTypeEnum[] mstypes, List<String> genes) {
		// With neither an MS type nor any gene there is nothing to match on, so an empty list is
		// returned without expanding conditions or querying.
		if ((mstypes == null || mstypes.length == 0) && (genes == null || genes.size() == 0))
			return new ArrayList<>();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getSymptomsStoriesFromConditionWithSameGene(tpcId, conditions, ownerProfile, mstypes, genes);
	}

	/**
	 * Expands the phenotype and asks the DAO for stories in that condition group that share any of
	 * the given symptom names, with ownerProfile passed along as the requesting profile.
	 */
	@Override
	public List<Long> getStoriesFromConditionWithSameSymptoms(int tpcId, int phenotypeMimNumber, long ownerProfile,
			List<String> symptomNames) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getStoriesFromConditionWithSameSymptoms(tpcId, conditions, ownerProfile, symptomNames);
	}

	@Override
	public List<Long> getStoriesFromConditionWithSameWWFM(int tpcId, int phenotypeMimNumber, long profileId,
			List<String> myWWFM) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getStoriesFromConditionWithSameWWFM(tpcId, conditions, profileId, myWWFM);
	}

	@Override
	public List<Long> getStoriesFromConditionWithSameMedicine(int tpcId, int phenotypeMimNumber, long profileId,
			List<String> myMedicines) {
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getStoriesFromConditionWithSameMedicine(tpcId, conditions, profileId, myMedicines);
	}

	/**
	 * Uses the same no-MS-type, no-gene guard as the public symptoms variant, so an empty list
	 * comes back without a query.
	 */
	private List<Long> getWWFMStoriesFromConditionWithSameGene(int tpcId, int phenotypeMimNumber, long profileId,
			MSTypeEnum[] mstypes, List<String> genes) {
		if ((mstypes == null || mstypes.length == 0) && (genes == null || genes.size() == 0))
			return new ArrayList<>();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getWWFMStoriesFromConditionWithSameGene(tpcId, conditions, profileId, mstypes, genes);
	}

	/**
	 * Medicine counterpart with the same guard; its result is the medicine fallback list in
	 * getSuggestedStoryIDs.
	 */
	private List<Long> getMedicineStoriesFromConditionWithSameGene(int tpcId, int phenotypeMimNumber, long profileId,
			MSTypeEnum[] mstypes, List<String> genes) {
		if ((mstypes == null || mstypes.length == 0) && (genes == null || genes.size() == 0))
			return new ArrayList<>();
		int[] conditions = tpcGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return storyDao.getMedicineStoriesFromConditionWithSameGene(tpcId, conditions, profileId, mstypes, genes);
	}

	/**
	 * Passes the candidate IDs and type array to the DAO, which returns the IDs it finds among
	 * those story types.
	 */
	@Override
	public List<Long> existIdsInTypes(List<Long> storyIDs, StoryType[] storyTypes) {
		return storyDao.existIdsInTypes(storyIDs, storyTypes);
	}

	/**
	 * The phenotype number goes to the DAO unexpanded, unlike most condition queries in this
	 * service, so only stories matched by the DAO on that exact number and key are returned.
	 */
	@Override
	public List<Story> getSpotlightStoriesByKey(int tpcId, int phenotypeMimNumber, String key) {
		return storyDao.getSpotlightStoriesByKey(tpcId, phenotypeMimNumber, key);
	}
	
}
