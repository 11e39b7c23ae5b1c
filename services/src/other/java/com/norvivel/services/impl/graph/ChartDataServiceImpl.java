/*
 * Builds chart markup strings, returned as text, from review data of a medical-condition
 * community. Two kinds of method share the chart builders this class inherits. Condition-level
 * methods turn a phenotype number into an array of condition ids with condGroups, run one DAO
 * aggregate query that yields a list of Object[] rows, and pass the rows to a pie, column or
 * drill-down builder with titles, axis labels and point formats. Profile-level methods load one
 * profile's stories, sort them by create time, collect LinePoint series in a Hashtable keyed by
 * series name, and hand it to createSPLineChart. Each call builds its own map and lists, so calls
 * share no mutable state beyond the injected collaborators.
 */
package com.norvivel.services.impl.graph;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.GenderDAO;
import com.norvivel.persistence.dao.LocationDAO;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.dao.RaceDAO;
import com.norvivel.persistence.dao.story.MedicalProsDAO;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.dao.story.MedicineWhyitgivenDAO;
import com.norvivel.persistence.dao.story.MilestoneCategoryDAO;
import com.norvivel.persistence.dao.story.WorksformeCategoryDAO;
import com.norvivel.persistence.dao.symptoms.SymptomsDAO;
import com.norvivel.persistence.dao.symptoms.SymptomsPostItemDAO;
import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.story.CFProgress;
import com.norvivel.persistence.models.story.MedicineSideEffect;
import com.norvivel.persistence.models.story.MilestoneCategory;
import com.norvivel.persistence.models.story.PKUProgress;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.story.SymptomState;
import com.norvivel.persistence.models.story.SymptomsPostItem;
import com.norvivel.persistence.models.story.WeightType;
import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.services.ConditionService;
import com.norvivel.services.MilestoneCategoryService;
import com.norvivel.services.StoryInfopodsDisplayValuesService;
import com.norvivel.services.StoryService;
import com.norvivel.services.WorksformeCategoryService;
import com.norvivel.services.graph.ChartDataService;
import com.norvivel.services.impl.InfopodCategoryType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "chartDataService"; every collaborator below is injected by field,
 * so the class is only usable once the container has wired it.
 */
@Service("chartDataService")
public class ChartDataServiceImpl extends ChartDataServiceBase implements ChartDataService {
	@Autowired
	private MedicineNameDAO medicineNameDao;
	@Autowired
	private MilestoneCategoryDAO msCategoryDao;
	@Autowired
	private MilestoneCategoryService<Integer> milestoneCategoryService;
	@Autowired
	private WorksformeCategoryDAO wwfmCatDao;
	@Autowired
	private WorksformeCategoryService<Integer> wwfmCategoryService;
	@Autowired
	private GenderDAO genderDao;
	@Autowired
	private LocationDAO locationDao;
	@Autowired
	private RaceDAO raceDao;
	@Autowired
	private ProfileDAO profileDao;
	@Autowired
	private MedicineWhyitgivenDAO wigDao;
	@Autowired
	private SymptomsDAO symptomsSao;
	@Autowired
	private MedicalProsDAO medProsDao;
	@Autowired
	private ConditionService conditionService;
	@Autowired
	private SymptomsPostItemDAO symptomPostItemDao;
	@Autowired
	private StoryInfopodsDisplayValuesService infopodsService;
	@Autowired
	private StoryService<Long> storyService;

	private static Logger logger = Logger.getLogger(ChartDataServiceImpl.class);
	/**
	 * Passed as the no-data text to the pie charts built by the condition-level methods; it holds
	 * HTML markup.
	 */
	public static String NODATA_PIE_TEXT = "<p align=\"center\">Be the first to review</p><br>and the graph will appear!";
	/**
	 * Subtitle for the personal line charts on medication, side effects, symptoms and What Works
	 * ratings; the two emotional-state charts pass an empty subtitle instead.
	 */
	public static String MYCHARTS_SUBTITLE = "<p align=\"center\">Click and drag to zoom in</p><br><p align=\"center\">Click on items in legend to show/hide in chart.";

	/**
	 * No generic DAO is supplied here; the queries in this class go to the specific DAOs injected
	 * above.
	 */
	@Override
	public GenericDao getDAO() {
		return null;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public String getMedicinePerConditionInPercent(int phenotypeMimNumber) {
		// Each condition-level method starts the same way: the phenotype number becomes the array
		// of condition ids that the DAO queries take, so one phenotype can cover several
		// conditions.
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medicineNameDao.getMedicineSplitByCondition(conditions);
		return createPieChart(res, "Medication", "", NODATA_PIE_TEXT);
	}

	@Override
	public String getMedicineRatedPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medicineNameDao.getRatedMedicinesPerCondition(conditions);
		// Rating charts use the one-decimal format "{point.y:.1f}" to match the star-per-review
		// axis, while the count charts below use "{point.y:.0f}" and show whole numbers.
		return createDDColumnChart(res, "Medication effectiveness", "Click on graph for effectiveness", "Medication",
				"# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>",
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true, null);
	}

	@Override
	public String getMedicineReasonsPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medicineNameDao.getReasonMedicinesPerCondition(conditions);
		String result = createDDColumnChart(res, "Reason for taking medication", "Click on graph for reason",
				"Medication", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", "<b>{point.y:.0f}</b>",
				"Be the first to review and the graph will appear!", false, false,null);		
		return result;
	}

	@Override
	public String getMilestoneDataByCategoryAndSubcategory(int phenotypeMimNumber, int categoryId,
			Integer... subcategoryId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = msCategoryDao.getMilestoneDataByCategoryAndCondition(conditions, categoryId, subcategoryId);
		MilestoneCategory mcat = milestoneCategoryService.getByID(categoryId);
		getMaxScalaSize(res);
		// The category is dereferenced without a null check, so categoryId must resolve to an
		// existing milestone category; its name is used both in the title and as the series label.
		String result = createColumnChart(res, new StringBuilder("Developmental Milestone - ").append(mcat.getName()).toString(), "", "",
				"Number of reviews", "<b>{point.y:.0f}</b>", mcat.getName(), null,
				"Be the first to review and the graph will appear!", new ArrayList<String>(), null);
		return result;
	}

	@Override
	public String getWhatWorksforMePerConditionInPercent(int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId);
		List<Object[]> res = wwfmCatDao.getWorksformeSplitByCondition(conditions);
		// A drill-down pie: the two false flags are the same boolean arguments that the gene and
		// mutation pie passes.
		return createDDPieChart(res, "What works best", "Click on graph for details", "", NODATA_PIE_TEXT, false,
				false);
	}

	@Override
	public String getWhatWorksforMeDataByCategory(int phenotypeId, int categoryId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId);
		List<Object[]> res = wwfmCatDao.getWorksformeDataByCategoryAndCondition(conditions, categoryId);
		WorksformeCategory wwfmCat = wwfmCategoryService.getByID(categoryId);
		// The subcategory names come from the infopod display values for the category type derived
		// from the category id, and are passed where the other column charts pass an empty list or
		// a list of year labels.
		List<String> subcatnames = infopodsService.getValuesByType(phenotypeId, InfopodCategoryType.getWWFMCategoryTypeByCategoryId(wwfmCat.getId()));
		String result = createColumnChart(res, wwfmCat.getName(), "", "", "Number of reviews", "<b>{point.y:.0f}</b>",
				wwfmCat.getName(), null, "Be the first to review and the graph will appear!", subcatnames, null);
		return result;
	}

	@Override
	public String getGenderSplitInCondition(int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId);
		List<Object[]> res = genderDao.getGenderSplitInCondition(conditions);
		return genericPieResult(res, "Gender", "", NODATA_PIE_TEXT);
	}

	@Override
	public String getLocationSplitInCondition(int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId);
		List<Object[]> res = locationDao.getLocationSplitInCondition(conditions);
		return genericPieResult(res, "Location", "", NODATA_PIE_TEXT);
	}

	@Override
	public String getRaceSplitInCondition(int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId);
		List<Object[]> res = raceDao.getRaceSplitInCondition(conditions);
		return genericPieResult(res, "Race", "", NODATA_PIE_TEXT);
	}

	@Override
	public String getBirthdaySplitInCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = profileDao.getBirthdaySplitInCondition(conditions);
		// The same range object feeds both the label list built by getAsList and the final range
		// argument, so labels and buckets stay in step.
		GraphXRange range = new GraphXRange(0, 100, 5, "years",true);
		String result = createColumnChart(res, "Age", "", "Years", "Number of reviews", "<b>{point.y:.0f}</b>",
				"Birthday", "datetime", "Be the first to review and the graph will appear!",
				GraphXRange.getAsList(range, "years"), range);		
		return result;
	}

	@Override
	public String getSymptomsPerConditionInPercent(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List res = symptomsSao.getSymptomsSplitInCondition(conditions);
		// The title embeds the condition name looked up for the phenotype number, for example
		// "Symptoms found in " followed by that name.
		return genericPieResult(res, new StringBuilder("Symptoms found in ").append(this.getConditionName(phenotypeMimNumber)).toString(), "", NODATA_PIE_TEXT);
	}

	@Override
	public String getMedicalFacilityReviewInCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medProsDao.getRatedMedicalFacilityPerCondition(conditions);
		return createDDColumnChart(res, "Medical facilities", "Click on graph for rating", "Medical Facility",
				"# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>",
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true,null);
	}

	@Override
	public String getMedicalHalthcareReviewInCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medProsDao.getRatedMedicalHealthCarePerCondition(conditions);
		return createDDColumnChart(res, "Healthcare professionals", "Click on graph for rating", "Medical Healthcare",
				"# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>",
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true,null);
	}

	@Override
	public String getMedicalProceduresInCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medProsDao.getMedicalProcedurePerCondition(conditions);
		return createDDColumnChart(res, new StringBuilder("Highest rated procedure in ").append(this.getConditionName(phenotypeMimNumber)).toString(),
				"Click on the graph to get more detailed information", "Medical Procedures", "",
				"{series.name}: <b>{point.y:.1f}</b>", "<b>{point.y:.1f}</b>",
				"Be the first to review and the graph will appear!", false, true,null);
	}

	@Override
	public String getGenesInCondition(int phenotypeMimNumber) {
		condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		// Only the chart title markup is returned here, built by getTitleOfGraph with the pie
		// type; no DAO rows are passed to a chart builder.
		return getTitleOfGraph(new StringBuilder("Genes in ").append(this.getConditionName(phenotypeMimNumber)).toString(),"pie");
	}

	@Override
	public String getTopMedicinesAcrossAllConditions() {
		// The three stages (query, condition-name fill, chart build) are each timed and logged at
		// warn level with their duration in milliseconds, so the slow stage can be told apart in
		// the logs.
		long start = System.currentTimeMillis();
		List res = medicineNameDao.getTopMedicinesAcrossAllConditions();
		logger.warn(new StringBuilder("Retrieve TopMedicinesAcrossAllConditions data: ").append(System.currentTimeMillis() - start).append(" ms.").toString());
		
		start = System.currentTimeMillis();
		res = fillConditionName(res);
		logger.warn(new StringBuilder("Fill Conditions for TopMedicinesAcrossAllConditions data : ").append(System.currentTimeMillis() - start).append(" ms.").toString());

		start = System.currentTimeMillis();
		String result = createDDColumnChart(res, "Medicine across conditions",
				"Click on the graph to get more detailed information", "Medicine", "Number of reviews",
				"{series.name}: <b>{point.y:.0f}</b>", "<b>{point.y:.0f}</b>",
				"Be the first to review and the graph will appear!", false, false,null);		
		logger.warn(new StringBuilder("Build Graph for TopMedicinesAcrossAllConditions : ").append(System.currentTimeMillis() - start).append(" ms.").toString());

		return result;
	}

	/**
	 * Rewrites the rows in place and returns the same list: a row with exactly three columns has
	 * its third column, a MIM number held as an Integer, replaced by that condition's name, or by
	 * "Unknown" when no condition matches.
	 */
	private List<Object[]> fillConditionName(List<Object[]> res) {
		for (Object[] val : res) {
			// Rows of any other length pass through untouched; for example a row {"Aspirin", 12,
			// 219700} becomes {"Aspirin", 12, name of the condition with MIM 219700}.
			if (val.length == 3) {
				// The cast requires the third column to be an Integer; any other type there throws
				// ClassCastException and stops the whole fill.
				int ival = (Integer) val[2];
				Conditions cond = conditionService.getConditionByMIM(ival);
				if (cond != null) {
					String condName = cond.getName();
					val[2] = condName;
				} else {
					val[2] = "Unknown";
				}
			}
		}
		// Returning the argument lets the caller reassign its variable, but the caller's original
		// list is already changed by the loop.
		return res;
	}

	@Override
	public String getGenesPerConditionInPercent(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = profileDao.getGenesSplitByCondition(conditions);
		return createPieChart(res, new StringBuilder("Genes in ").append(this.getConditionName(phenotypeMimNumber)).toString(), "Gene", NODATA_PIE_TEXT);
	}

	@Override
	public String getMutationsPerConditionInPercent(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = profileDao.getMutationsSplitByCondition(conditions);
		return createPieChart(res, new StringBuilder("Mutations in ").append(this.getConditionName(phenotypeMimNumber)).toString(), "Mutation", NODATA_PIE_TEXT);
	}

	@Override
	public String getMedicineSideEffectsPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medicineNameDao.getSideEffectMedicinesPerCondition(conditions);
		String result = createDDColumnChart(res, "Medication side effects", "Click on graph for side effects",
				"Medication side effect", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>",
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false,null);	
		return result;
	}

	@Override
	public String getGenesMutationsPerConditionInPercent(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = profileDao.getGenesMutationsSplitByCondition(conditions);
		return createDDPieChart(res, "Gene & Mutation", "Click on graph for mutation", "", NODATA_PIE_TEXT, false,
				false);
	}

	@Override
	public String getProcedureAgePerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = msCategoryDao.getMilestoneDataAgeByCategoryAndCondition(conditions, 5);
		GraphXRange range = new GraphXRange(0, 100, 5, "years",true);
		return createDDColumnChart(res, "Procedure", "Click on graph for age at time of procedure", "Procedure",
				"Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", "<b>{point.y:.0f}</b>",
				"Be the first to review and the graph will appear!", false, false,range);
	}

	@Override
	public String getSymptomsNamesPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = symptomPostItemDao.getSymptomsNamesPerCondition(conditions);
		return createColumnChart(res, "Symptoms", "", "Symptom name", "Number of reviews", "<b>{point.y:.0f}</b>",
				"Symptom name", null, "Be the first to review and the graph will appear!", new ArrayList<String>(), null);
	}

	@Override
	public String getSymptomsAgePerCondition(int phenotypeMimNumber, String symptomName) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = symptomPostItemDao.getSymptomsAgePerCondition(conditions, symptomName);
		GraphXRange range = new GraphXRange(0, 100, 5, "years",true);
		String title = "Symptom onset";
		// An empty or null symptom name gives the plain title "Symptom onset", the series label
		// "Symptom name" and an empty label list; a name such as "Fatigue" gives "Symptom onset
		// for Fatigue", that name as the series label and the year labels from the range.
		if (symptomName != null && !symptomName.isEmpty()) {
			title += (" for " + symptomName);
		}
		String result = createColumnChart(res, title, "", "Years", "Number of reviews", "<b>{point.y:.0f}</b>",
				(symptomName != null && !symptomName.isEmpty()) ? symptomName : "Symptom name", "datetime",
				"Be the first to review and the graph will appear!",
				(symptomName != null && !symptomName.isEmpty()) ? GraphXRange.getAsList(range, "years") : new ArrayList<String>(), range);
		
		return result;
	}

	@Override
	public String getSymptomsProgressionPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = symptomPostItemDao.getSymptomsProgressionPerCondition(conditions);
		return createDDColumnChart(res, "Symptoms & Progression", "Click on graph for symptom progression",
				"Symptoms", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", "<b>{point.y:.0f}</b>",
				"Be the first to review and the graph will appear!", false, false,null);
	}

	@Override
	public String getSymptomsMedicinesPerCondition(int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber);
		List<Object[]> res = medicineNameDao.getSymptomsMedicinesPerCondition(conditions);
		return createDDColumnChart(res, "Symptoms and medication", "Click on graph for medication",
				"Symptoms and medication", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>",
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false,null);	
	}

	@Override
	public String getMyMedicineRating(long profileId) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();

		// Every medicine story of the profile is requested in one call rather than page by page.
		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1, StoryType.Medicine);
		// Sorting oldest first matters: the status of each point depends on the point before it in
		// the same series, so points must be appended in time order.
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));
		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Medicine))
				continue;
			String medName = st.getStoryTag().getMedicine().getMedicineName().getName();
			String effect = st.getStoryTag().getMedicine().getEffect();
			// A rating that is missing or equal to the string "0" adds no point.
			if (effect != null && !effect.equals("0")) {
				int stoptaken = st.getStoryTag().getMedicine().getStoptaken();
				List<LinePoint> point = points.get(medName);
				if (point == null) {
					point = new ArrayList<LinePoint>();
					points.put(medName, point);
				}
				// Status rules per medicine: the first point becomes Start, or is dropped when
				// that story already marks the medicine as stopped; later points become Stop when
				// stopped, Continue when the previous point was not a Stop, and Start again after
				// a Stop.
				PointStatus status = PointStatus.Start;
				// When this first point is dropped, the empty series created just above stays in
				// the map, so the medicine can still appear as a series with no points.
				if (point.size() == 0) {
					if (stoptaken > 0) {
						continue;
					}
				} else {
					// Trace for four stories not stopped, not stopped, stopped, not stopped:
					// Start, Continue, Stop, Start, which lets the chart break the line and begin
					// a new segment.
					if (stoptaken > 0) {
						status = PointStatus.Stop;
					} else if (!point.get(point.size() - 1).getPstatus().equals(PointStatus.Stop)) {
						status = PointStatus.Continue;
					}
				}
				// The rating string itself is the y value, so the y axis reads in stars.
				LinePoint lp = new LinePoint(st.getCreateTime(), effect, status);
				point.add(lp);
			}
		}

		String res = createSPLineChart(points, "Medication Rating", MYCHARTS_SUBTITLE, "", "Stars", "", "", "datetime", "Want to track your progress? Review your medication in your homepage.", null);
		return res;

	}

	@Override
	public String getMyMedicineSideEffect(long profileId, String medicineName) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1, StoryType.Medicine);
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));
		Hashtable<String, Integer> sideeffectCounter = new Hashtable<String, Integer>();

		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Medicine))
				continue;
			// Only stories for the requested medicine count; a null medicineName matches no story
			// and gives a chart with no series.
			String medName = st.getStoryTag().getMedicine().getMedicineName().getName();
			if (!medName.equals(medicineName))
				continue;
			// Each side effect is drawn as its own horizontal line at a fixed lane number, used as
			// the y value; sideeffectCounter holds the lane of each effect that is active at this
			// point of the timeline.
			Set<MedicineSideEffect> sideEffects = st.getStoryTag().getMedicine().getSideEffect();

			ArrayList<String> foundEffects = new ArrayList<String>();

			for (MedicineSideEffect seffect : sideEffects) {
				String sename = seffect.getName();
				foundEffects.add(sename);
				Integer index = sideeffectCounter.get(sename);
				if (index == null) {
					List<LinePoint> point = points.get(sename);
					// An effect that returns after being stopped reuses its old lane, read back by
					// parsing the y value of the first point in its existing series; if that value
					// does not parse, it gets a new lane as below.
					Integer calcindex = null;
					if (point != null && point.size() > 0) {
						try {
							calcindex = Integer.parseInt(point.get(0).getEffect());
						} catch (Exception e) {
							calcindex = null;
						}
					}
					if (calcindex != null) {
						index = calcindex;
					} else {
						// A name with no earlier line gets the lane after those of every name
						// seen so far, stopped ones included. For example, with Nausea=1 and
						// Rash=2 seen, a new effect gets 3 even after Rash has stopped.
						index = points.size() + 1;
					}
					sideeffectCounter.put(sename, index);
				}
				// The Start, Continue and Stop rules match those in getMyMedicineRating, applied
				// per side effect instead of per medicine.
				int stoptaken = st.getStoryTag().getMedicine().getStoptaken();
				List<LinePoint> point = points.get(sename);
				if (point == null) {
					point = new ArrayList<LinePoint>();
					points.put(sename, point);
				}
				// An effect first seen on a story marked stopped adds no point, though it has
				// already been given a lane and listed as found.
				PointStatus status = PointStatus.Start;
				if (point.size() == 0) {
					if (stoptaken > 0) {
						continue;
					}
				} else {
					if (stoptaken > 0) {
						status = PointStatus.Stop;
					} else if (!point.get(point.size() - 1).getPstatus().equals(PointStatus.Stop)) {
						status = PointStatus.Continue;
					}
				}
				// The y value is the lane number, so all points of one effect sit on the same
				// horizontal line.
				LinePoint lp = new LinePoint(st.getCreateTime(), new StringBuilder().append(index).toString(),
						status);
				point.add(lp);
			}
			// When this story lists fewer effects than are active, each active effect it does not
			// mention gets a Stop point at this story's time and leaves the active set, so a later
			// mention starts a new segment.
			if (sideEffects.size() < sideeffectCounter.size()) {
				// check each sideefect presence
				Iterator<String> iter = sideeffectCounter.keySet().iterator();
				while (iter.hasNext()) {
					String name = iter.next();
					if (!foundEffects.contains(name)) {
						Integer index = sideeffectCounter.get(name);
						List<LinePoint> point = points.get(name);
						LinePoint lp = new LinePoint(st.getCreateTime(), new StringBuilder().append(index).toString(),
								PointStatus.Stop);
						point.add(lp);

						// Removing through the iterator is what allows the key set to shrink while
						// it is being walked; removing from the map directly here would throw
						// ConcurrentModificationException.
						iter.remove();
					}
				}
			}
		}

		// Lane numbers mean nothing to the reader, so the y-axis labels are blanked and the series
		// names identify the lines.
		String labelFormatter = "function () {return '';}";
		// The tooltip shows only the series name and the date, again leaving out the lane number.
		String tooltipFormatter = "function() {" + "return  '<b>' + this.series.name +'</b><br/>'+Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x))  ;}";
		String res = createSPLineChart(points, "Side Effects", MYCHARTS_SUBTITLE, "", "Side Effects", tooltipFormatter, labelFormatter, "datetime",
				"Want to track your progress? Review your side effects in the medication tab in your homepage.", null);
		return res;
	}

	@Override
	public String getMySymptomsStatus(long profileId) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();

		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1, StoryType.Symptoms);
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));
		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Symptoms))
				continue;
			for (SymptomsPostItem sitem : st.getStoryTag().getSymptomsPost().getSymptomsPostItems()) {
				// Items without a reason or a state cannot be placed on the chart and are skipped.
				if (sitem.getReason() == null || sitem.getState() == null)
					continue;
				SymptomState state = sitem.getState();
				SymptomState.State stateenum = null;
				// A state name that is not a constant of SymptomState.State makes valueOf throw,
				// and that item is skipped rather than failing the chart.
				try {
					stateenum = SymptomState.State.valueOf(state.getName());
				} catch (Exception e) {
					continue;
				}

				String symptomName = sitem.getReason().getName();
				List<LinePoint> point = points.get(symptomName);
				if (point == null) {
					point = new ArrayList<LinePoint>();
					points.put(symptomName, point);
				}
				// Worse=1, Stable=2, Better=3, Resolved=4; any other enum constant stays at 0,
				// which the label array below shows as a blank label.
				int index = 0;
				switch (stateenum) {
				case Better:
					index = 3;
					break;
				case Worse:
					index = 1;
					break;
				case Stable:
					index = 2;
					break;
				case Resolved:
					index = 4;
					break;

				default:
					break;
				}
				// Every symptom point is Continue, so each symptom is drawn as one unbroken line.
				LinePoint lp = new LinePoint(st.getCreateTime(), new StringBuilder().append(index).toString(),
						PointStatus.Continue);
				point.add(lp);
			}
		}
		// Five bands, each one unit high and centred on 1 to 5, alternate shaded and clear so each
		// status level sits in its own stripe; the fifth band holds no status.
		List<PlotLine> plline = new ArrayList<PlotLine>();
		PlotLine worse = new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);
		PlotLine stable = new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);
		PlotLine better = new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved = new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		PlotLine space = new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);

		// The label array is indexed by the y value, so its order must match the numbers above:
		// index 1 gives Worse and index 4 gives Resolved, with blanks at 0 and 5.
		String labelFormatter = "function () {var yAxisLabels = ['', 'Worse', 'Stable', 'Better', 'Resolved', ''];"
				+ "return yAxisLabels[this.value];}";
		String tooltipFormatter = "function() {var yAxisLabels = ['', 'Worse', 'Stable', 'Better', 'Resolved', ''];"
				+ " return  '<b>' + this.series.name +'</b><br/>'+Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + ':  <b>' + yAxisLabels[this.y] + '</b>';}";
		String res = createSPLineChart(points, "Symptom Status", MYCHARTS_SUBTITLE, "", "Status", tooltipFormatter,
				labelFormatter, "datetime", "Want to track your progress? Review your symptoms in your homepage.", plline);
		return res;
	}

	@Override
	public String getHowAreYouFeeling(long profileId) {
		// The position of each answer in this list, plus one, is its y value, and the label arrays
		// below are built from the same list, so reordering it changes both together.
		List<String> origItems = Arrays.asList("Depressed", "Tired", "Anxious", "Calm", "Energetic", "Happy");
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		// The poll stories are selected by the exact query text passed here.
		List<Story> stories = storyService.getMyGenericPollQuestions(profileId, "Query:How are you feeling today?");
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));

		List<LinePoint> point = new ArrayList<LinePoint>();
		// A single fixed series is created up front, so the chart always has this series even when
		// no answers are found.
		points.put("How are you feeling today?", point);

		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.General))
				continue;
			// Only the text after the first "Answer:" marker is used; a story whose note has no
			// marker adds nothing.
			int idx = st.getNote().indexOf("Answer:");
			if (idx == -1)
				continue;
			String answer = st.getNote().substring(idx + "Answer:".length()).trim();
			// Several answers in one note are separated by ">", and each recognised one becomes a
			// point at the same time; for example "Answer: Tired>Happy" gives y values 2 and 6.
			String[] answerspl = answer.split(">");
			for (String answer1 : answerspl) {
				// The split parts are not trimmed, so an answer only counts when it matches a list
				// entry exactly, case and spacing included.
				if (origItems.contains(answer1)) {
					LinePoint lp = new LinePoint(st.getCreateTime(), new StringBuilder().append(origItems.indexOf(answer1) + 1).toString(),
							PointStatus.Continue);
					point.add(lp);
				}
			}
		}
		// Seven bands centred on 1 to 7 cover the six answers plus one spare band above them.
		List<PlotLine> plline = new ArrayList<PlotLine>();
		PlotLine worse = new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);
		PlotLine stable = new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);
		PlotLine better = new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved = new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		PlotLine space = new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);

		PlotLine resolved1 = new PlotLine(5.5, 6.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved1);
		PlotLine space1 = new PlotLine(6.5, 7.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space1);

		// Builds the JavaScript array ['', 'Depressed', ..., 'Happy', ''] so that index 1 to 6
		// lines up with the y values set above and the ends stay blank.
		String labelFormatter = "function () {var yAxisLabels = ['', ";
		for (String label : origItems) {
			labelFormatter += ("'" + label + "', ");
		}
		labelFormatter += "'']; return yAxisLabels[this.value];}";

		String tooltipArray = "var yAxisLabels = ['', ";
		for (String answeritem : origItems) {
			tooltipArray += ("'" + answeritem + "', ");
		}
		tooltipArray += "''];";
		// The tooltip repeats the same array and prints the answer label for the point's y value
		// next to its date.
		String tooltipFormatter = new StringBuilder("function() {").append(tooltipArray)
				.append(" return  '<b>' + this.series.name +'</b><br/>'+").append("Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + ")
				.append("':  <b>' + yAxisLabels[this.y] + '</b>';}").toString();

		String res = createSPLineChart(points, "How I'm feeling emotionally", "", "", "", tooltipFormatter,
				labelFormatter, "datetime",
				"Want to track how you’re feeling over time?<br>Answer both questions in your homepage,<br>or click on the \"How am I doing\" link below.", plline);
		return res;
	}

	@Override
	public String getHowAreYouPhysicallyFeeling(long profileId) {
		// Five physical answers map to y values 1 to 5, in the same way as the emotional poll
		// above.
		List<String> origItems = Arrays.asList("Very bad", "Bad", "Neutral", "Good", "Very Good");
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getMyGenericPollQuestions(profileId,
				"Query:Physically - how are you feeling today?");
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));

		List<LinePoint> point = new ArrayList<LinePoint>();
		// As with the emotional chart, the single series exists even when no answer is found.
		points.put("Physically - how are you feeling today?", point);

		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.General))
				continue;
			int idx = st.getNote().indexOf("Answer:");
			if (idx == -1)
				continue;
			String answer = st.getNote().substring(idx + "Answer:".length()).trim();
			String[] answerspl = answer.split(">");
			for (String answer1 : answerspl) {
				if (origItems.contains(answer1)) {
					LinePoint lp = new LinePoint(st.getCreateTime(), new StringBuilder().append(origItems.indexOf(answer1) + 1).toString(),
							PointStatus.Continue);
					point.add(lp);
				}
			}
		}
		// Six bands centred on 1 to 6 cover the five answers plus one spare band.
		List<PlotLine> plline = new ArrayList<PlotLine>();
		PlotLine worse = new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);
		PlotLine stable = new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);
		PlotLine better = new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved = new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		PlotLine space = new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);

		PlotLine resolved1 = new PlotLine(5.5, 6.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved1);

		String labelFormatter = "function () {var yAxisLabels = ['', ";
		for (String label : origItems) {
			labelFormatter += ("'" + label + "', ");
		}
		labelFormatter += "'']; return yAxisLabels[this.value];}";

		String tooltipArray = "var yAxisLabels = ['', ";
		for (String answeritem : origItems) {
			tooltipArray += ("'" + answeritem + "', ");
		}
		tooltipArray += "''];";
		String tooltipFormatter = new StringBuilder("function() {").append(tooltipArray)
				.append(" return  '<b>' + this.series.name +'</b><br/>'+").append("Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + ")
				.append("':  <b>' + yAxisLabels[this.y] + '</b>';}").toString();

		String res = createSPLineChart(points, "How I'm feeling physically", "", "", "", tooltipFormatter,
				labelFormatter, "datetime",
				"Want to track how you’re feeling over time?<br>Answer both questions in your homepage,<br>or click on the \"How am I doing\" link below.", plline);
		return res;
	}

	@Override
	public String getMyWWFMRating(long profileId, String categoryName) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();

		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1,
				StoryType.WhatWorksForMe);
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));
		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.WhatWorksForMe))
				continue;
			String catName = st.getStoryTag().getWorksforme().getWorksformeCategory().getName();
			// A null categoryName throws here on the first What Works story; otherwise only
			// stories of the named category count.
			if (!categoryName.equals(catName))
				continue;
			String subcatName = st.getStoryTag().getWorksforme().getWorksformeSubcategory().getName();
			String effect = st.getStoryTag().getWorksforme().getRating();
			// A story without a rating adds no point and creates no series.
			if (effect == null)
				continue;

			// Each subcategory becomes its own line, with the rating string as the y value.
			List<LinePoint> point = points.get(subcatName);
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(subcatName, point);
			}
			LinePoint lp = new LinePoint(st.getCreateTime(), effect, PointStatus.Continue);
			point.add(lp);
		}

		// String.valueOf is used in the title, so a null category name would print as "null".
		String res = createSPLineChart(points, new StringBuilder(String.valueOf(categoryName)).append(" Rating").toString(), MYCHARTS_SUBTITLE, "", "Stars", "", "", "datetime",
				"Want to track your progress? Review What Works in your homepage.", null);
		return res;

	}

	@Override
	public String getMyCFProgressByParameter(long profileId, CFProgress.PARAMS param) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();

		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1, StoryType.Milestone);
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));

		// Set inside the loop and passed where the other line charts pass their y-axis text such
		// as "Stars"; it keeps the value from the last story processed.
		String pointName = "";
		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Milestone))
				continue;
			CFProgress cgprg = st.getStoryTag().getMilestone().getCfprogress();
			if (cgprg == null)
				continue;

			// A single series keyed by the parameter's name is created on the first story with
			// progress data, even when that story has no value for the parameter.
			List<LinePoint> point = points.get(param.name());
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(param.name(), point);
			}
			// Only the chosen parameter's field is read: FEV1 as a whole percentage, FVC as a
			// float in litres, Weight as described below.
			switch (param) {
			case FEV1:
				Integer val = cgprg.getFevpercent();
				if (val != null) {
					LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(val), PointStatus.Continue);
					point.add(lp);
				}
				pointName = "FEV%";
				break;
			case FVC:
				BigDecimal bdval = cgprg.getFvc();
				if (bdval != null) {
					LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(bdval.floatValue()), PointStatus.Continue);
					point.add(lp);
				}
				pointName = "Liter";
				break;

			// Weight in stones keeps decimals; any other unit is truncated by intValue, so 70.8
			// becomes "70".
			case Weight:
				BigDecimal weightval = cgprg.getWeight();
				if (weightval != null) {
					String displayVal = "";
					if (cgprg.getWeighttype().equals(WeightType.STONES)) {
						displayVal = String.valueOf(weightval.floatValue());
					} else {
						displayVal = String.valueOf(weightval.intValue());
					}
					LinePoint lp = new LinePoint(st.getCreateTime(), displayVal, PointStatus.Continue);
					point.add(lp);
					// The axis label follows the unit name of the last weighed story, and only
					// stories with a weight change it.
					pointName = cgprg.getWeighttype().name();
				}
				break;
			}

		}

		// With no progress stories the map stays empty and the chart builder receives no series.
		String res = createSPLineChart(points, param.name(), "", "", pointName, "", "", "datetime", "Want to track your progress? Review Progress in your homepage.", null);
		return res;

	}

	@Override
	public String getMyPKUProgressByParameter(long profileId, PKUProgress.PARAMS param) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();

		List<Story> stories = storyService.getStories(profileId, 0, 2147483646, -1, StoryType.Milestone);
		Collections.sort(stories, (Story s1, Story s2) -> s1.getCreateTime().compareTo(s2.getCreateTime()));

		String pointName = "";
		for (Story st : stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Milestone))
				continue;
			// Only milestone stories that carry PKU progress data count; the series and label
			// logic follow the CF version above.
			PKUProgress cgprg = st.getStoryTag().getMilestone().getPkuprogress();
			if (cgprg == null)
				continue;
			List<LinePoint> point = points.get(param.name());
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(param.name(), point);
			}
			switch (param) {
			case PHE:
				Integer val = cgprg.getPhelevel();
				if (val != null) {
					LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(val), PointStatus.Continue);
					point.add(lp);
				}
				// The unit label is read even when this story has no level value, so the axis text
				// follows the last story's level type.
				pointName = cgprg.getPheleveltype().name();
				break;

			}

		}

		// The parameter name serves both as the chart title and, through the map key, as the
		// single series name.
		String res = createSPLineChart(points, param.name(), "", "", pointName, "", "", "datetime", "Want to track your progress? Review Progress in your homepage.", null);
		return res;

	}

}
