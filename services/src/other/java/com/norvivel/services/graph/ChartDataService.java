/*
 * Declares the chart data queries, each returning its result as a String. Most queries are per
 * condition, keyed by an int MIM number. Those grouped under MyChart take a long profile id. Some
 * take an extra filter: a category, a symptom, a medicine, a category name or a progress
 * parameter. Bookmark comments group the methods by tab or page.
 */
package com.norvivel.services.graph;

import com.norvivel.persistence.models.story.CFProgress;
import com.norvivel.persistence.models.story.PKUProgress;

public interface ChartDataService {
	
	/* BOOKMARK: 3) Treatments Tab */
	
	public String getMedicinePerConditionInPercent(int mimNumber);
	
	public String getMedicineRatedPerCondition(int mimNumber);
	
	public String getMedicineReasonsPerCondition(int mimNumber);

	public String getTopMedicinesAcrossAllConditions();
	
	/* BOOKMARK: 4) Treatments Tab */
	public String getMilestoneDataByCategoryAndSubcategory(int mimNumber, int category, Integer... subcategory);

	public String getSymptomsPerConditionInPercent(int mimNumber);

	public String getWhatWorksforMePerConditionInPercent(int mimNumber);

	public String getWhatWorksforMeDataByCategory(int mimNumber, int category);

	public String getMedicalFacilityReviewInCondition(int mimNumber);

	public String getMedicalHalthcareReviewInCondition(int mimNumber);

	public String getMedicalProceduresInCondition(int mimNumber);
	
	/* Demographics Tab */
	public String getGenderSplitInCondition(int mimNumber);
	
	public String getLocationSplitInCondition(int mimNumber);
	
	public String getRaceSplitInCondition(int mimNumber);
	
	public String getBirthdaySplitInCondition(int mimNumber);
	
	/* Genetics Tab */
	public String getGenesInCondition(int mimNumber);
	
	public String getGenesPerConditionInPercent(int mimNumber);
	
	public String getMutationsPerConditionInPercent(int mimNumber);
	
	/* Refinen Page */
	public String getMedicineSideEffectsPerCondition(int phen);

	public String getGenesMutationsPerConditionInPercent(int mimNumber);
	
	/**
	 * Unlike its neighbours, this takes an int named supergroup rather than a MIM number.
	 */
	public String getProcedureAgePerCondition(int supergroup);
	
	/**
	 * Filters one condition's symptom data by the symptom string passed as symptome.
	 */
	public String getSymptomsAgePerCondition(int mimNumber, String symptome);
	
	public String getSymptomsNamesPerCondition(int mimNumber);
	
	public String getSymptomsProgressionPerCondition(int mimNumber);
	
	public String getSymptomsMedicinesPerCondition(int mimNumber);
	
	/* MyChart Page */
	
	/* 3) Treatments Tab */
	public String getMyMedicineRating(long profileId);
	
	public String getHowAreYouFeeling(long profileId);
	
	/**
	 * Narrows one profile's side-effect data to the named medicine.
	 */
	public String getMyMedicineSideEffect(long profileId, String medicine);
	
	/* 4) Milestones Tab */
	public String getMySymptomsStatus(long profileId);
	
	public String getHowAreYouPhysicallyFeeling(long profileId);
	
	/**
	 * Narrows one profile's what-works-for-me rating to the named category.
	 */
	public String getMyWWFMRating(long profileId, String categoryName);
	
	/**
	 * The parameter is a CFProgress.PARAMS constant choosing which series to return. The PKU
	 * variant below works the same way with PKUProgress.PARAMS.
	 */
	public String getMyCFProgressByParameter(long profileId, CFProgress.PARAMS parameter);
	
	public String getMyPKUProgressByParameter(long profileId, PKUProgress.PARAMS parameter);
}
