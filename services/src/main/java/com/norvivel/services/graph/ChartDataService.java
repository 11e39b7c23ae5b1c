/*
 * Declares the chart-data contract: each method turns the given identifiers into a String. The
 * condition-level methods take a tpcId paired with a phenotype number, and the profile-level
 * methods take a profileId. Implementations decide how each result is built and formatted.
 */
package com.norvivel.services.graph;

import com.norvivel.persistence.models.story.CFProgress;
import com.norvivel.persistence.models.story.PKUProgress;

/**
 * Every method returns its chart data as a String; the content is decided by implementations.
 */
public interface ChartDataService {
    /**
     * The order here is phenotypeMimNumber then tpcId, the reverse of most later methods. Both are
     * int, so swapped arguments still compile and fail silently.
     */
    String getMedicinePerConditionInPercent(int phenotypeMimNumber, int tpcId);

    /**
     * Same phenotype-first argument order as the method above.
     */
    String getMedicineRatedPerCondition(int phenotypeMimNumber, int tpcId);

    /**
     * Same phenotype-first argument order as the two methods above.
     */
    String getMedicineReasonsPerCondition(int phenotypeMimNumber, int tpcId);

    /**
     * Only tpcId is taken, with no phenotype number.
     */
    String getTopMedicinesAcrossAllConditions(int tpcId) ;

    /**
     * subcategoryId is varargs, so callers may pass none, one or several values.
     */
    String getMilestoneDataByCategoryAndSubcategory(int tpcId, int phenotypeMimNumber,
                                                           int categoryId, Integer... subcategoryId) ;

    /**
     * From here the order is tpcId first, then the phenotype number.
     */
    String getSymptomsPerConditionInPercent(int tpcId, int phenotypeMimNumber);

    String getWhatWorksforMePerConditionInPercent(int tpcId, int phenotypeId);

    String getWhatWorksforMeDataByCategory(int tpcId, int phenotypeId, int categoryId);

    String getMedicalFacilityReviewInCondition(int tpcId, int phenotypeMimNumber);

    String getMedicalHalthcareReviewInCondition(int tpcId, int phenotypeMimNumber) ;

    String getMedicalProceduresInCondition(int tpcId, int phenotypeMimNumber);

    String getGenderSplitInCondition(int tpcId, int phenotypeId);

    String getLocationSplitInCondition(int tpcId, int phenotypeId) ;

    String getRaceSplitInCondition(int tpcId, int phenotypeId) ;

    String getBirthdaySplitInCondition(int tpcId, int phenotypeMimNumber);

    String getGenesInCondition(int tpcId, int phenotypeMimNumber);

    String getGenesPerConditionInPercent(int tpcId, int phenotypeMimNumber);

    String getMutationsPerConditionInPercent(int tpcId, int phenotypeMimNumber);

    String getMedicineSideEffectsPerCondition(int tpcId, int phenotypeMimNumber);

    String getGenesMutationsPerConditionInPercent(int tpcId, int phenotypeMimNumber);

    String getProcedureAgePerCondition(int tpcId, int phenotypeMimNumber);

    /**
     * symptomName is an extra String input alongside the tpcId and phenotype pair.
     */
    String getSymptomsAgePerCondition(int tpcId, int phenotypeMimNumber, String symptomName);

    String getSymptomsNamesPerCondition(int tpcId, int phenotypeMimNumber);


    String getSymptomsProgressionPerCondition(int tpcId, int phenotypeMimNumber);

    String getSymptomsMedicinesPerCondition(int tpcId, int phenotypeMimNumber);

    /**
     * Methods from here on take a single long profileId instead of the int pair used above.
     */
    String getMyMedicineRating(long profileId);

    String getHowAreYouFeeling(long profileId);

    /**
     * medicineName is an extra String input alongside profileId.
     */
    String getMyMedicineSideEffect(long profileId, String medicineName);

    String getMySymptomsStatus(long profileId);

    String getHowAreYouPhysicallyFeeling(long profileId);

    String getMyWWFMRating(long profileId, String categoryName);

    /**
     * The param value, from the CFProgress.PARAMS enum, chooses which progress parameter is
     * charted.
     */
    String getMyCFProgressByParameter(long profileId, CFProgress.PARAMS param);

    /**
     * Same as the method above, but the parameter comes from the PKUProgress.PARAMS enum.
     */
    String getMyPKUProgressByParameter(long profileId, PKUProgress.PARAMS param);

}
