/*
 * Builds the chart strings for a Spring service in two kinds: charts across a condition, and
 * timelines for one profile. A condition chart turns the phenotype and tpc ids into an int array
 * of conditions via the inherited condGroups and asks the tpc server whether graphs are
 * aggregated. It then makes one DAO query and hands the rows to an inherited pie or column
 * builder, along with titles, tooltip formats and a no-data message. A personal chart loads the
 * profile's stories and sorts them by creation time. It then groups values into named LinePoint
 * series in a Hashtable and passes them to createSPLineChart, in some cases with plot bands and
 * Highcharts formatter functions written as JavaScript strings. Calls share no state apart from
 * the injected collaborators and the two static strings.
 */
package com.norvivel.services.impl.graph;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.GenderDAO;
import com.norvivel.persistence.dao.LocationDAO;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.dao.RaceDAO;
import com.norvivel.persistence.dao.story.MedicalProsDAO;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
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
import com.norvivel.services.TPCServerService;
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
 * Registered as the bean "chartDataService". The condGroups field and the chart, title and
 * condition-name helpers called below are not declared in this class; they come from its
 * supertypes.
 */
@Service("chartDataService")
public class ChartDataServiceImpl extends ChartDataServiceBase implements ChartDataService {

	/**
	 * Supplies the rows for the medication pie, rating, reason, side-effect, symptom-medication
	 * and cross-condition charts.
	 */
	@Autowired
	private MedicineNameDAO medicineNameDao;
	/**
	 * Feeds both the milestone category chart and the procedure-age drilldown.
	 */
	@Autowired
	private MilestoneCategoryDAO msCategoryDao; 
	
	/**
	 * Resolves a milestone category id so that its name can go into the chart title and series
	 * name.
	 */
	@Autowired
	private MilestoneCategoryService<Integer> milestoneCategoryService;
	
	/**
	 * Supplies the What Works for Me split pie and the per-category column data.
	 */
	@Autowired
	private WorksformeCategoryDAO wwfmCatDao;
	
	/**
	 * Resolves a What Works for Me category id to its name and to the id used to pick its infopod
	 * label type.
	 */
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
	private SymptomsDAO symptomsDao;
	
	@Autowired
	private MedicalProsDAO medProsDao;
	
	@Autowired
	private ConditionService conditionService;
	
	@Autowired
	private SymptomsPostItemDAO symptomPostItemDao; 
	
	/**
	 * Provides the x-axis category labels for a What Works for Me category chart.
	 */
	@Autowired
	private StoryInfopodsDisplayValuesService infopodsService;
	
	/**
	 * The source of stories for every per-profile timeline in this class.
	 */
	@Autowired
	private StoryService<Long> storyService;
	
	/**
	 * Consulted by every condition-wide method to choose between -1 and the real tpcId for the DAO
	 * query.
	 */
	@Autowired
	private TPCServerService tpcServer; 
	
	/**
	 * Returned by getServiceLogger and used for the stage timings in
	 * getTopMedicinesAcrossAllConditions.
	 */
	private static Logger logger = Logger.getLogger(ChartDataServiceImpl.class);
	
	/**
	 * HTML no-data message given to every pie and drilldown pie built here.
	 */
	public static String NODATA_PIE_TEXT = "<p align=\"center\">Be the first to review</p><br>and the graph will appear!";
	/**
	 * Subtitle shared by the personal medication rating, side-effect, symptom-status and What
	 * Works rating timelines.
	 */
	static public String MYCHARTS_SUBTITLE = "<p align=\"center\">Click and drag to zoom in</p><br><p align=\"center\">Click on items in legend to show/hide in chart.";
	
	/**
	 * Returns null; this class reads only through the specific DAOs injected above.
	 */
	@Override
	public GenericDao getDAO() {
		return null;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
	
	
	/**
	 * Pie of how medicines split across the condition group. The other condition-wide methods
	 * below follow the same three steps: condition array, aggregation choice, one DAO call. They
	 * differ only in the DAO method and the builder arguments.
	 */
	@Override
	public String getMedicinePerConditionInPercent(int phenotypeMimNumber, int tpcId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// When the tpc server reports aggregated graphs for tpcId, the DAO receives -1 in place of
		// tpcId. Otherwise it receives tpcId itself.
		List<Object[]> res = medicineNameDao.getMedicineSplitByCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createPieChart(res, "Medication", "", NODATA_PIE_TEXT);
	}

	/**
	 * Drilldown columns of medicine ratings. The "{point.y:.1f}" formats show one decimal, as the
	 * axis title describes stars per review, and both boolean flags are true.
	 */
	@Override
	public String getMedicineRatedPerCondition(int phenotypeMimNumber, int tpcId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medicineNameDao.getRatedMedicinesPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createDDColumnChart(res, "Medication effectiveness", "Click on graph for effectiveness", "Medication", "# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>", 
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true, null);
	}

	/**
	 * Drilldown of reasons for taking each medicine. These values are review counts, so the
	 * formats use zero decimals and both flags are false.
	 */
	@Override
	public String getMedicineReasonsPerCondition(int phenotypeMimNumber, int tpcId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medicineNameDao.getReasonMedicinesPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId,conditions);
		return createDDColumnChart(res, "Reason for taking medication", "Click on graph for reason", "Medication", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", 
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, null);
	}

	/**
	 * The subcategoryId varargs go to the DAO unchanged, and an empty call passes an empty array.
	 * The chart gets an empty category label list and no range.
	 */
	@Override
	public String getMilestoneDataByCategoryAndSubcategory(int tpcId, int phenotypeMimNumber, int categoryId, Integer... subcategoryId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = msCategoryDao.getMilestoneDataByCategoryAndCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions, categoryId, subcategoryId);
		
		// Looked up after the query. Its name is read without a null check, so categoryId has to
		// resolve to a category.
		MilestoneCategory mcat = milestoneCategoryService.getByID(categoryId);
		
		return createColumnChart(res, "Developmental Milestone - " + mcat.getName(),
				"","", "Number of reviews", "<b>{point.y:.0f}</b>",
				mcat.getName(), null, "Be the first to review and the graph will appear!", new ArrayList<>(), null);
	}

	/**
	 * Drilldown pie of What Works for Me categories, with both flags false.
	 */
	@Override
	public String getWhatWorksforMePerConditionInPercent(int tpcId, int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId, tpcId);
		List<Object[]> res = wwfmCatDao.getWorksformeSplitByCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createDDPieChart(res, "What works best", "Click on graph for details", "", NODATA_PIE_TEXT, false, false);
	}

	@Override
	public String getWhatWorksforMeDataByCategory(int tpcId, int phenotypeId, int categoryId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId, tpcId);
		// Passes an empty subcategory array, unlike the milestone method, which forwards its
		// caller's ids.
		List<Object[]> res = wwfmCatDao.getWorksformeDataByCategoryAndCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions, categoryId, new Integer[] {});
		
		WorksformeCategory wwfmCat = wwfmCategoryService.getByID(categoryId);
		
		// The infopod label type comes from the category's own id. The values it returns become
		// the x-axis categories of the column chart.
		List<String> subcatnames = infopodsService.getValuesByType(tpcId, phenotypeId, InfopodCategoryType.getWWFMCategoryTypeByCategoryId(wwfmCat.getId()));
		
		return createColumnChart(res, wwfmCat.getName(),
				"","", "Number of reviews", "<b>{point.y:.0f}</b>",
				wwfmCat.getName(), null, "Be the first to review and the graph will appear!", subcatnames, null);
	}

	/**
	 * Gender, location, race and symptom splits go through genericPieResult rather than
	 * createPieChart, with the same no-data text.
	 */
	@Override
	public String getGenderSplitInCondition(int tpcId, int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId, tpcId);
		List<Object[]> res = genderDao.getGenderSplitInCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return genericPieResult(res, "Gender", "", NODATA_PIE_TEXT); 
	}

	@Override
	public String getLocationSplitInCondition(int tpcId, int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId, tpcId);
		List<Object[]> res = locationDao.getLocationSplitInCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return genericPieResult(res, "Location", "", NODATA_PIE_TEXT);
	}

	@Override
	public String getRaceSplitInCondition(int tpcId, int phenotypeId) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeId, tpcId);
		List<Object[]> res = raceDao.getRaceSplitInCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return genericPieResult(res, "Race", "", NODATA_PIE_TEXT);
	}
	
	@Override
	public String getBirthdaySplitInCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = profileDao.getBirthdaySplitInCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// One range object serves twice: GraphXRange.getAsList turns it into the x-axis "years"
		// labels, and it is also passed as the range argument. This keeps the labels and the
		// bucketing from the same numbers.
		GraphXRange range = new GraphXRange(0, 100, 5, "years", true);
		// The x axis is typed "datetime" and titled "Years", with "Birthday" as the series name.
		return createColumnChart(res, "Age", "", "Years", "Number of reviews", "<b>{point.y:.0f}</b>", "Birthday",
				"datetime", "Be the first to review and the graph will appear!", GraphXRange.getAsList(range, "years"), range);
	}

	@Override
	public String getSymptomsPerConditionInPercent(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// A raw List, not List<Object[]>, is passed straight to genericPieResult.
		List res = symptomsDao.getSymptomsSplitInCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// The condition name in the title is looked up from the phenotype and tpc ids, not from
		// the conditions array.
		return genericPieResult(res, "Symptoms found in " + getConditionName(phenotypeMimNumber, tpcId), "", NODATA_PIE_TEXT);

	}

	/**
	 * Facility ratings use the same drilldown settings as medication ratings: one decimal and both
	 * flags true.
	 */
	@Override
	public String getMedicalFacilityReviewInCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medProsDao.getRatedMedicalFacilityPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createDDColumnChart(res, "Medical facilities", "Click on graph for rating", "Medical Facility", "# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>", 
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true, null);
	}

	/**
	 * Healthcare professional ratings, built exactly like the facility chart apart from the titles
	 * and the DAO method.
	 */
	@Override
	public String getMedicalHalthcareReviewInCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medProsDao.getRatedMedicalHealthCarePerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createDDColumnChart(res, "Healthcare professionals", "Click on graph for rating", "Medical Healthcare", "# of Stars / # of reviews (drill down graph)", "{series.name}: <b>{point.y:.1f}</b>", 
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", true, true, null);
	}

	/**
	 * Procedures drilldown with an empty y-axis title and the flags false then true, which differs
	 * from the rating charts.
	 */
	@Override
	public String getMedicalProceduresInCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medProsDao.getMedicalProcedurePerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createDDColumnChart(res, "Highest rated procedure in " + getConditionName(phenotypeMimNumber, tpcId), 
				"Click on the graph to get more detailed information", "Medical Procedures", "", "{series.name}: <b>{point.y:.1f}</b>", 
				"<b>{point.y:.1f}</b>", "Be the first to review and the graph will appear!", false, true, null);
	}

	/**
	 * Makes no query; it returns only a pie title built by getTitleOfGraph for the condition's
	 * genes.
	 */
	@Override
	public String getGenesInCondition(int tpcId, int phenotypeMimNumber) {
		
		return getTitleOfGraph("Genes in " + getConditionName(phenotypeMimNumber, tpcId), "pie");
	}

	@Override
	public String getTopMedicinesAcrossAllConditions(int tpcId) {
		// Each of the three stages is timed on its own with currentTimeMillis and logged at warn
		// level. The data query, the condition-name fill and the chart build can therefore be
		// compared.
		long start = System.currentTimeMillis();
		List res = medicineNameDao.getTopMedicinesAcrossAllConditions(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId);
		
		logger.warn("Retrieve TopMedicinesAcrossAllConditions data: " + (System.currentTimeMillis() - start) + " ms.");
		start = System.currentTimeMillis();
		// The DAO rows carry a MIM number in their third column. It must become a readable
		// condition name before the chart is built.
		res = fillConditionName(res);
		logger.warn("Fill Conditions for TopMedicinesAcrossAllConditions data : " + (System.currentTimeMillis() - start) + " ms.");
		
		start = System.currentTimeMillis();		
		String result = createDDColumnChart(res, "Medicine across conditions", "Click on the graph to get more detailed information", "Medicine", "Number of reviews", 
				"{series.name}: <b>{point.y:.0f}</b>", "<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, null);
		logger.warn("Build Graph for TopMedicinesAcrossAllConditions : " + (System.currentTimeMillis() - start) + " ms.");
		
		return result;
	}


	/**
	 * Rewrites the rows in place and returns the same list. Only three-element rows are touched.
	 * The third element must be an Integer MIM number and is replaced with that condition's name,
	 * or "Unknown" when no condition has that MIM. Example: a row [a, b, 100] becomes [a, b, name
	 * of MIM 100].
	 */
	private List<Object[]> fillConditionName(List<Object[]> res) {
		for (Object[] val: res) {			
			
			if (val.length == 3) {
				int mimNumber = (Integer)val[2];
				// One service lookup runs per row with no caching, so rows that share a MIM number
				// are looked up again each time.
				Conditions cond = conditionService.getConditionByMIM(mimNumber);
				if (cond != null) {
					val[2] = cond.getName();
				} else
					val[2] = "Unknown";
			}
		}
		return res;
	}

	@Override
	public String getGenesPerConditionInPercent(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = profileDao.getGenesSplitByCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// Uses createPieChart with "Gene" as the series name. The mutations pie below differs only
		// in the DAO call and "Mutation".
		return createPieChart(res, "Genes in " + getConditionName(phenotypeMimNumber, tpcId), "Gene", NODATA_PIE_TEXT);
	}


	@Override
	public String getMutationsPerConditionInPercent(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = profileDao.getMutationsSplitByCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		return createPieChart(res, "Mutations in " + getConditionName(phenotypeMimNumber, tpcId), "Mutation", NODATA_PIE_TEXT);
	}


	@Override
	public String getMedicineSideEffectsPerCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medicineNameDao.getSideEffectMedicinesPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId,conditions);
		// Drilldown of side effects per medicine, in review counts with both flags false.
		return createDDColumnChart(res, "Medication side effects", "Click on graph for side effects", "Medication side effect", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", 
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, null);
	}


	@Override
	public String getGenesMutationsPerConditionInPercent(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = profileDao.getGenesMutationsSplitByCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// Drilldown pie where genes split further into mutations.
		return createDDPieChart(res, "Gene & Mutation", "Click on graph for mutation", "", NODATA_PIE_TEXT, false, false);
	}


	@Override
	public String getProcedureAgePerCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// Uses the fixed category id 5 and an empty subcategory array, unlike
		// getMilestoneDataByCategoryAndSubcategory. The age range is passed so the drilldown level
		// is bucketed by years.
		List<Object[]> res = msCategoryDao.getMilestoneDataAgeByCategoryAndCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions, 5, new Integer[] {});
		GraphXRange range = new GraphXRange(0, 100, 5, "years", true);
		return createDDColumnChart(res, "Procedure", "Click on graph for age at time of procedure", "Procedure", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", 
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, range);
	}

	@Override
	public String getSymptomsNamesPerCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = symptomPostItemDao.getSymptomsNamesPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// Plain column chart of symptom names with no category labels and no range.
		return createColumnChart(res, "Symptoms", "", "Symptom name", "Number of reviews", "<b>{point.y:.0f}</b>",
				"Symptom name", null, "Be the first to review and the graph will appear!", new ArrayList<>(), null);
	}


	@Override
	public String getSymptomsAgePerCondition(int tpcId, int phenotypeMimNumber, String symptomName) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// symptomName goes to the DAO as given, including null or empty.
		List<Object[]> res = symptomPostItemDao.getSymptomsAgePerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions, symptomName);
		GraphXRange range = new GraphXRange(0, 100, 5, "years", true);
		String title = "Symptom onset";
		// The title gets " for <name>" only for a non-empty name. A null or empty name gives just
		// "Symptom onset".
		if (symptomName != null && !symptomName.isEmpty()) {
			title += " for "+symptomName;
		}
		// Without a name the series is called "Symptom name" and the category list is empty,
		// although the range is still passed. With a name, the years labels come from the same
		// range.
		return createColumnChart(res, title,
				"","Years", "Number of reviews", "<b>{point.y:.0f}</b>",
				(symptomName != null && !symptomName.isEmpty()) ? symptomName : "Symptom name", "datetime", "Be the first to review and the graph will appear!",
						(symptomName != null && !symptomName.isEmpty()) ? GraphXRange.getAsList(range, "years") : new ArrayList<>(),
						range);
	}


	@Override
	public String getSymptomsProgressionPerCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = symptomPostItemDao.getSymptomsProgressionPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// Drilldown of symptoms into their progression, in review counts.
		return createDDColumnChart(res, "Symptoms & Progression", "Click on graph for symptom progression", "Symptoms", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", 
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, null);
	}


	@Override
	public String getSymptomsMedicinesPerCondition(int tpcId, int phenotypeMimNumber) {
		int[] conditions = condGroups.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		List<Object[]> res = medicineNameDao.getSymptomsMedicinesPerCondition(tpcServer.isGraphAggregated(tpcId) ? -1 : tpcId, conditions);
		// Drilldown of symptoms into the medicines taken for them.
		return createDDColumnChart(res, "Symptoms and medication", "Click on graph for medication", "Symptoms and medication", "Number of reviews", "{series.name}: <b>{point.y:.0f}</b>", 
				"<b>{point.y:.0f}</b>", "Be the first to review and the graph will appear!", false, false, null);
	}

	/**
	 * One line per medicine, whose y values are the effect strings from the profile's Medicine
	 * stories, plotted in time order. Each point is tagged Start, Continue or Stop so that the
	 * chart builder can show when a medicine was started and stopped.
	 */
	@Override
	public String getMyMedicineRating(long profileId) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.Medicine);
		
		// The ascending sort matters because each point's status depends on the previous point of
		// the same medicine.
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		for(Story st: stories) {
			// Stories whose tag is not Medicine are skipped, even though the request already named
			// that type.
			if (!st.getStoryTag().getType().equals(StoryType.Medicine))
				continue;
			
			String medName = st.getStoryTag().getMedicine().getMedicineName().getName();
			String effect = st.getStoryTag().getMedicine().getEffect();
			
			// A null or "0" effect counts as unrated and adds no point.
			if (effect == null || effect.equals("0")) 
				continue;
			
			int stoptaken = st.getStoryTag().getMedicine().getStoptaken();
			
			List<LinePoint> point = points.get(medName);
			
			// The series is created before the status check. A medicine whose first review is
			// already marked stopped therefore stays as an empty series.
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(medName, point);				
			}
			

			// Status rules: a first point is Start, and a first review with stoptaken > 0 is
			// dropped. Later points are Stop when stoptaken > 0, Continue after a non-Stop point,
			// and Start again after a Stop. Example: reviews taking, taking, stopped, taking give
			// Start, Continue, Stop, Start.
			PointStatus status = PointStatus.Start;
			if (point.size() == 0) {
				if (stoptaken > 0)
					continue;
				else 
					status = PointStatus.Start;
			} else if (stoptaken > 0) {
				status = PointStatus.Stop;
			} else if (!point.get(point.size()-1).getPstatus().equals(PointStatus.Stop))
				status = PointStatus.Continue;
			
			// The effect string goes in unchanged as the point's y value.
			LinePoint lp = new LinePoint(st.getCreateTime(), effect, status);
			point.add(lp);
		}
		
		return createSPLineChart(points, "Medication Rating", MYCHARTS_SUBTITLE, "", "Stars", "", "", "datetime", "Want to track your progress? Review your medication in your homepage.", null);
	}
	
	/**
	 * One flat line per side effect of the named medicine. Each review marks each listed effect as
	 * present at that time, and a tracked effect that disappears from a later review gets a Stop
	 * point.
	 */
	@Override
	public String getMyMedicineSideEffect(long profileId, String medicineName) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.Medicine);
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		Hashtable<String, Integer> sideeffectCounter = new Hashtable<>();
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Medicine))
				continue;
			
			String medName = st.getStoryTag().getMedicine().getMedicineName().getName();

			// Names are compared with equals, so only exact matches with medicineName count.
			if (!medName.equals(medicineName))
				continue;			
			
			Set<MedicineSideEffect> sideEffects = st.getStoryTag().getMedicine().getSideEffect();
			// Holds every name listed in this review, even one whose point is later skipped. The
			// absence check after the loop relies on this.
			ArrayList<String> foundEffects = new ArrayList<>();
			for(MedicineSideEffect seffect: sideEffects) {
				String sename = seffect.getName();
				foundEffects.add(sename);
				
				// Each side-effect name keeps a fixed y value so that its line stays flat. A name
				// already in the counter keeps its value. An untracked name reuses the value of
				// its earliest point if its series already has points, and otherwise takes the
				// next value after those of every name seen so far. Example: a first review
				// listing A and B gives A=1 and B=2, in the order the set yields them.
				Integer index = sideeffectCounter.get(sename);
				if (index == null) {
					List<LinePoint> point = points.get(sename);
					Integer calcindex = null; 
					if (point!=null && point.size() > 0) {
						try {
							calcindex = Integer.parseInt(point.get(0).getEffect());
						} catch(Exception e) {
							calcindex = null;							
						}						
					}
					
					if (calcindex != null)
						index = calcindex;
					else 
						index = points.size() + 1;

					sideeffectCounter.put(sename, index);
				} 
				
				// The start and stop rules match getMyMedicineRating. A first point with stoptaken
				// > 0 is dropped through continue, yet its name has already been entered in the
				// counter and in foundEffects.
				int stoptaken = st.getStoryTag().getMedicine().getStoptaken();
				
				List<LinePoint> point = points.get(sename);
				
				if (point == null) {
					point = new ArrayList<LinePoint>();
					points.put(sename, point);				
				}
				

				PointStatus status = PointStatus.Start;
				if (point.size() == 0) {
					if (stoptaken > 0)
						continue;
					else 
						status = PointStatus.Start;
				} else if (stoptaken > 0) {
					status = PointStatus.Stop;
				} else if (!point.get(point.size()-1).getPstatus().equals(PointStatus.Stop))
					status = PointStatus.Continue;
				
				// The y value is the name's fixed index, not a rating, so each effect stays on its
				// own horizontal level.
				LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(index), status);
				point.add(lp);			
			}
			
			// After the loop the counter holds every name in this review plus any names tracked
			// earlier. Being larger than the review's set therefore means some tracked name is
			// missing here. Each missing name gets a Stop point at this review's time and leaves
			// the counter through the iterator. Example: with A=1 and B=2 tracked, a review
			// listing only B stops A at y 1.
			if (sideEffects.size() < sideeffectCounter.size()) {
				Iterator<String> iter = sideeffectCounter.keySet().iterator();
				while(iter.hasNext()) {
					String name = iter.next();
					if (!foundEffects.contains(name)) {
						Integer index = sideeffectCounter.get(name);
						List<LinePoint> point = points.get(name);
						LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(index), PointStatus.Stop);
						point.add(lp);
						// Removing through the key-set iterator keeps the loop going while the
						// Hashtable shrinks. A removed name that comes back later gets its index
						// again by the rule in the comment above.
						iter.remove();
					}
					
				}
				
			}
		}
		
		// Hides the y-axis labels, since the levels are only indices.
		String labelFormatter = "function () {return '';}";
		// The tooltip shows the series name and the date, without the meaningless y index.
		String tooltipFormatter = "function() {return  '<b>' + this.series.name +'</b><br/>'+Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x))  ;}";
		
		return createSPLineChart(points, "Side Effects",  MYCHARTS_SUBTITLE, "", "Side Effects", tooltipFormatter , labelFormatter, "datetime", "Want to track your progress? Review your side effects in the medication tab in your homepage.", null);
	}


	/**
	 * One series per symptom, whose y value is a status level taken from the state of each item in
	 * the profile's Symptoms stories. Bands and labels name the levels.
	 */
	@Override
	public String getMySymptomsStatus(long profileId) {		
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.Symptoms);
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Symptoms))
				continue;			
			
			for(SymptomsPostItem sitem: st.getStoryTag().getSymptomsPost().getSymptomsPostItems()) {
				// Items without a reason (the symptom) or without a state cannot be placed on the
				// chart and are skipped.
				if (sitem.getReason() == null || sitem.getState() == null) continue;
				
				SymptomState state =sitem.getState();
				SymptomState.State stateenum = null;
				try {
					// The state's name must exactly match an enum constant's name; otherwise
					// valueOf throws and the item is skipped.
					stateenum = SymptomState.State.valueOf(state.getName());
				} catch(Exception e) {
					continue;
				}
				
				
				String symptomName = sitem.getReason().getName();
				
				List<LinePoint> point = points.get(symptomName);
				
				if (point == null) {
					point = new ArrayList<LinePoint>();
					points.put(symptomName, point);
				}
				
				// Maps the state to a y level: Worse 1, Stable 2, Better 3, Resolved 4. A constant
				// not listed here keeps 0, below every band.
				int index = 0;				
				switch(stateenum) {
					case Better: index = 3; break;
					case Worse: index = 1; break;
					case Stable: index = 2; break;
					case Resolved: index = 4; break;					
				}
				
				// Every point is Continue, because symptoms have no start or stop notion.
				LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(index), PointStatus.Continue);
				point.add(lp);
			}
		}
		
		// Five bands, each spanning 0.5 either side of the levels 1 to 5, alternate tinted and
		// transparent so that each level reads as a row.
		List<PlotLine> plline = new ArrayList<PlotLine>();
		
		PlotLine worse =new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);

		PlotLine stable =new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);

		PlotLine better =new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved =new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		
		PlotLine space =new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);
		
		
		// Both label arrays are indexed by y value, with 1 Worse through 4 Resolved and blanks at
		// 0 and 5. They must stay aligned with the switch above.
		String labelFormatter = "function () {var yAxisLabels = ['', 'Worse', 'Stable', 'Better', 'Resolved', ''];return yAxisLabels[this.value];}";
		String tooltipFormatter = "function() {var yAxisLabels = ['', 'Worse', 'Stable', 'Better', 'Resolved', '']; return  '<b>' + this.series.name +'</b><br/>'+Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + ':  <b>' + yAxisLabels[this.y] + '</b>';}";
		
		return createSPLineChart(points, "Symptom Status",  MYCHARTS_SUBTITLE, "", "Status", tooltipFormatter, labelFormatter, "datetime", "Want to track your progress? Review your symptoms in your homepage.", plline);
	}
	
	
	/**
	 * A single series from the profile's answers to the emotional poll question. Each recognised
	 * answer becomes a point whose y value is its position in the answer list.
	 */
	@Override
	public String getHowAreYouFeeling(long profileId) {
		// The list order sets the y values, Depressed 1 through Happy 6. The label and tooltip
		// arrays below are built from the same list, so reordering it moves both consistently.
		List<String> origItems = Arrays.asList("Depressed","Tired","Anxious","Calm","Energetic","Happy");		
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getMyGenericPollQuestions(profileId, "Query:How are you feeling today?");
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		List<LinePoint> point = new ArrayList<LinePoint>();
		// The one series is put in before the loop, so the chart always has it, even with no
		// answers.
		points.put("How are you feeling today?", point);
		
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.General))
				continue;			
			
			// Stories whose note has no "Answer:" marker are skipped.
			int idx = st.getNote().indexOf("Answer:");
			if (idx == -1)
				continue;
			String answer = st.getNote().substring(idx+"Answer:".length()).trim();
			// Everything after the marker is trimmed and split on ">". Example: "Answer:
			// Tired>Calm" gives "Tired" and "Calm", which plot at y 2 and y 4 at the same time.
			String[] answerspl = answer.split(">");
			
			for(String answer1: answerspl) {
				// Matching is exact and the parts are not trimmed again, so " Calm" with a leading
				// space adds no point.
				if (origItems.contains(answer1)) {
					LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(origItems.indexOf(answer1)+1), PointStatus.Continue);
					point.add(lp);			
				}
			}									
		}
		
		// Seven alternating bands cover the levels 1 to 7, one more than the six answers.
		List<PlotLine> plline = new ArrayList<PlotLine>();
		
		PlotLine worse =new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);

		PlotLine stable =new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);

		PlotLine better =new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved =new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		
		PlotLine space =new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);
		
		PlotLine resolved1 =new PlotLine(5.5, 6.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved1);
		
		
		PlotLine space1 =new PlotLine(6.5, 7.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space1);
		
		
		// Produces ['', 'Depressed', ..., 'Happy', ''], so that index y names answer y and the
		// ends stay blank. The labels contain no quotes, which keeps the JavaScript string
		// literals valid.
		String labelFormatter = "function () {var yAxisLabels = ['', ";
		
		for(String label: origItems) {
			labelFormatter+="'"+label+"', ";
		}
		
		labelFormatter+="'']; return yAxisLabels[this.value];}";
		
		String tooltipArray = "var yAxisLabels = ['', ";
		
		for(String answeritem: origItems) {
			tooltipArray+="'"+answeritem+"', ";
		}
		
		tooltipArray+="''];";
		
		String tooltipFormatter = "function() {"+tooltipArray+" return  '<b>' + this.series.name +'</b><br/>'+" + 
				"Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + "+ 
				"':  <b>' + yAxisLabels[this.y] + '</b>';}";
		
		return createSPLineChart(points, "How I'm feeling emotionally",  "", "", "", tooltipFormatter, labelFormatter, "datetime", "Want to track how you’re feeling over time?<br>Answer both questions in your homepage,<br>or click on the \"How am I doing\" link below.", plline);
	}

	/**
	 * Same method as the emotional chart for the physical poll question: Very bad 1 through Very
	 * Good 5 on one series, with six bands covering 1 to 6.
	 */
	@Override
	public String getHowAreYouPhysicallyFeeling(long profileId) {
		List<String> origItems = Arrays.asList("Very bad","Bad","Neutral","Good","Very Good");		
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getMyGenericPollQuestions(profileId, "Query:Physically - how are you feeling today?");
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		List<LinePoint> point = new ArrayList<LinePoint>();
		points.put("Physically - how are you feeling today?", point);
		
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.General))
				continue;			
			
			int idx = st.getNote().indexOf("Answer:");
			if (idx == -1)
				continue;
			String answer = st.getNote().substring(idx+"Answer:".length()).trim();
			String[] answerspl = answer.split(">");
			
			for(String answer1: answerspl) {
				// Answer parts must equal the list entries exactly, case included, so "Very good"
				// would not match "Very Good".
				if (origItems.contains(answer1)) {
					LinePoint lp = new LinePoint(st.getCreateTime(), String.valueOf(origItems.indexOf(answer1)+1), PointStatus.Continue);
					point.add(lp);			
				}
			}									
		}
		
		List<PlotLine> plline = new ArrayList<PlotLine>();
		
		PlotLine worse =new PlotLine(0.5, 1.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(worse);

		PlotLine stable =new PlotLine(1.5, 2.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(stable);

		PlotLine better =new PlotLine(2.5, 3.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(better);

		PlotLine resolved =new PlotLine(3.5, 4.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved);
		
		PlotLine space =new PlotLine(4.5, 5.5, "rgba(68, 170, 213, 0.1)", "#606060", "", true);
		plline.add(space);
		
		PlotLine resolved1 =new PlotLine(5.5, 6.5, "rgba(0, 0, 0, 0)", "#606060", "", true);
		plline.add(resolved1);
		
		// The labels array is ['', five answers, ''], indexed by y like the emotional chart.
		String labelFormatter = "function () {var yAxisLabels = ['', ";
		
		for(String label: origItems) {
			labelFormatter+="'"+label+"', ";
		}
		
		labelFormatter+="'']; return yAxisLabels[this.value];}";
		
		String tooltipArray = "var yAxisLabels = ['', ";
		
		for(String answeritem: origItems) {
			tooltipArray+="'"+answeritem+"', ";
		}
		
		tooltipArray+="''];";
		
		String tooltipFormatter = "function() {"+tooltipArray+" return  '<b>' + this.series.name +'</b><br/>'+" + 
				"Highcharts.dateFormat('%e-%b-%Y %H:%M:%S', new Date(this.x)) + "+ 
				"':  <b>' + yAxisLabels[this.y] + '</b>';}";
		
		return createSPLineChart(points, "How I'm feeling physically",  "", "", "", tooltipFormatter, labelFormatter, "datetime", "Want to track how you’re feeling over time?<br>Answer both questions in your homepage,<br>or click on the \"How am I doing\" link below.", plline);
	}	
	/**
	 * One line per subcategory of the named What Works for Me category, with the stored rating
	 * strings as y values in time order.
	 */
	@Override
	public String getMyWWFMRating(long profileId, String categoryName) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.WhatWorksForMe);
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.WhatWorksForMe))
				continue;
			
			String catName = st.getStoryTag().getWorksforme().getWorksformeCategory().getName();
			
			// Only stories whose category name exactly equals categoryName are used.
			if (!categoryName.equals(catName))
				continue;
			
			String subcatName = st.getStoryTag().getWorksforme().getWorksformeSubcategory().getName();
			String effect = st.getStoryTag().getWorksforme().getRating();
			
			// A null rating is skipped. Any other rating string becomes the y value unchanged, and
			// every point is Continue.
			if (effect == null) continue;
			
			List<LinePoint> point = points.get(subcatName);
			
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(subcatName, point);
			}
			
			LinePoint lp = new LinePoint(st.getCreateTime(), effect, PointStatus.Continue);
			point.add(lp);
		}
		
		return createSPLineChart(points, categoryName + " Rating", MYCHARTS_SUBTITLE, "", "Stars", "", "", "datetime", "Want to track your progress? Review What Works in your homepage.", null);
	}

	/**
	 * One series named after the chosen CF parameter, built from the profile's Milestone stories
	 * that carry CF progress. The y-axis title is the unit of the values found.
	 */
	@Override
	public String getMyCFProgressByParameter(long profileId, CFProgress.PARAMS param) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.Milestone);
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		String pointName = "";
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Milestone))
				continue;
			
			CFProgress cgprg = st.getStoryTag().getMilestone().getCfprogress();
			
			if (cgprg == null) continue;
			
			
			// The series is created for any story with CF progress, even when the chosen value is
			// missing. The chart can therefore get an empty series.
			List<LinePoint> point = points.get(param.name());
			
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(param.name(), point);
			}
			
			LinePoint lp = null;
			switch(param) {
				case Weight: 
					BigDecimal weightval = cgprg.getWeight();
					if (weightval != null) {
						String displayVal = "";
						// STONES weights keep their fraction through floatValue. Any other weight
						// type is truncated by intValue, so 70.6 plots as "70".
						if (cgprg.getWeighttype().equals(WeightType.STONES))
							displayVal = String.valueOf(weightval.floatValue());
						else 
							displayVal =String.valueOf(weightval.intValue());
						
						lp = new LinePoint(st.getCreateTime(), displayVal, PointStatus.Continue);
						point.add(lp);
						// Reset by each story that has a weight, so the unit of the last such
						// story becomes the axis title.
						pointName = cgprg.getWeighttype().name();
					}
					break;
				case FEV1:
					Integer val = cgprg.getFevpercent();
					if (val != null) {
						lp = new LinePoint(st.getCreateTime(), String.valueOf(val), PointStatus.Continue);
						point.add(lp);
					}
					
					// Set even when the FEV percentage is null, as is "Liter" for FVC below.
					pointName = "FEV%";
					break;
				case FVC:
					BigDecimal bdval = cgprg.getFvc();
					if (bdval != null) {
						lp = new LinePoint(st.getCreateTime(), String.valueOf(bdval.floatValue()), PointStatus.Continue);
						point.add(lp);
					}
					
					pointName = "Liter";
					break;
			}			
		}
		
		// pointName goes in the slot where the rating charts pass "Stars". It stays "" when no
		// story had CF progress.
		return createSPLineChart(points, param.name(), "", "", pointName, "", "", "datetime", "Want to track your progress? Review Progress in your homepage.", null);
	}

	/**
	 * Works like the CF method for PKU progress, where only the PHE parameter is handled.
	 */
	@Override
	public String getMyPKUProgressByParameter(long profileId, PKUProgress.PARAMS param) {
		Hashtable<String, List<LinePoint>> points = new Hashtable<String, List<LinePoint>>();
		List<Story> stories = storyService.getStories(profileId, 0, Integer.MAX_VALUE -1, -1, StoryType.Milestone);
		
		Collections.sort(stories, (s1,s2)-> s1.getCreateTime().compareTo(s2.getCreateTime()));
		
		String pointName = "";
		for(Story st: stories) {
			if (!st.getStoryTag().getType().equals(StoryType.Milestone))
				continue;
			
			PKUProgress cgprg = st.getStoryTag().getMilestone().getPkuprogress();
			
			if (cgprg == null) continue;
			
			List<LinePoint> point = points.get(param.name());
			
			if (point == null) {
				point = new ArrayList<LinePoint>();
				points.put(param.name(), point);
			}
			
			LinePoint lp = null;
			switch(param) {
		
				case PHE:
					Integer val = cgprg.getPhelevel();
					if (val != null) {
						lp = new LinePoint(st.getCreateTime(), String.valueOf(val), PointStatus.Continue);
						point.add(lp);
					}					
					// The unit comes from the level type of the last story with PKU progress, read
					// even when that story's level value is null.
					pointName = cgprg.getPheleveltype().name();
					break;
			}			
		}
		
		return createSPLineChart(points, param.name(), "", "", pointName, "", "", "datetime", "Want to track your progress? Review Progress in your homepage.", null);
	}
}
