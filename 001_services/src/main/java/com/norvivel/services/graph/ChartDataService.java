package com.norvivel.services.graph;

import com.norvivel.persistence.models.story.CFProgress;
import com.norvivel.persistence.models.story.PKUProgress;

/**
 * Every method returns its chart data as a String; the content is decided by implementations.
 */
public interface ChartDataService {
    String getMedicinePerConditionInPercent(int tpcdId, int gpcid);

    String getMedicineRatedPerCondition(int tpcdId, int gpcid);

    String getMedicineReasonsPerCondition(int tpcdId, int gpcid);

    String getTopMedicinesAcrossAllConditions(int gpcid) ;

    /**
     * milestone is varargs, so callers may pass none, one or several values.
     */
    String getMilestoneDataByCategoryAndSubcategory(int tpcdId, int gpcid,
                                                           int milestoneCategory, Integer... milestone) ;

    String getSymptomsPerConditionInPercent(int tpcdId, int gpcid);

    String getWhatWorksforMePerConditionInPercent(int tpcdId, int gpcid);

    String getWhatWorksforMeDataByCategory(int tpcdId, int gpcld, int category);

    String getMedicalFacilityReviewInCondition(int tpcdId, int gpcld);

    String getMedicalHalthcareReviewInCondition(int tpcdId, int gpcid) ;

    String getMedicalProceduresInCondition(int tpcdId, int gpcid);

    String getGenderSplitInCondition(int tpcdId, int gpcld);

    String getLocationSplitInCondition(int tpcdId, int gpcld) ;

    String getRaceSplitInCondition(int tpcdId, int gpcld) ;

    String getBirthdaySplitInCondition(int tpcdId, int gpcld);

    String getGenesInCondition(int tpcdId, int tpcid);

    String getGenesPerConditionInPercent(int tpcdId, int gpcld);

    String getMutationsPerConditionInPercent(int tpcdId, int pcid);

    String getMedicineSideEffectsPerCondition(int tpcdId, int gpcid);

    String getGenesMutationsPerConditionInPercent(int tpcdId, int gpcid);

    String getProcedureAgePerCondition(int tpcdId, int gpcid);

    String getSymptomsAgePerCondition(int tpcdId, int gpcid, String symptomName);

    String getSymptomsNamesPerCondition(int tpcdId, int gpcid);


    String getSymptomsProgressionPerCondition(int tpcdId, int gpcid);

    String getSymptomsMedicinesPerCondition(int tpcdId, int gpcid);

    /**
     * Methods from here on take a single long pid instead of the int pair used above.
     */
    String getMyMedicineRating(long pid);

    String getHowAreYouFeeling(long pid);

    String getMyMedicineSideEffect(long pid, String medicineName);

    String getMySymptomsStatus(long pid);

    String getHowAreYouPhysicallyFeeling(long pid);

    String getMyWWFMRating(long pid, String wwfmName);

    String getMyCFProgressByParameter(long pid, CFProgress.PARAMS param);

    String getMyPKUProgressByParameter(long pid, PKUProgress.PARAMS param);

}
