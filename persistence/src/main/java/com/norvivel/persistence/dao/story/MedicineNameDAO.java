package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.MedicineName;

public interface MedicineNameDAO extends GenericDao<MedicineName, Long> {

    /** Rows [Long reviews, String medicine name] of medicine stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getMedicineSplitByCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String medicine name, String stars (the effect, "1".."5")] of medicine stories of the conditions, effect "0" left out (tpcId -1 = every TPC). */
    List<Object[]> getRatedMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String medicine name, String reason] of medicine stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getReasonMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String medicine name, String side effect] of medicine stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getSideEffectMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String symptom, String medicine name] of medicine stories of the conditions, the symptom being a reason the medicine is given (tpcId -1 = every TPC). */
    List<Object[]> getSymptomsMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String medicine name, Integer phenotype MIM number] of medicine stories of every condition (tpcId -1 = every TPC). */
    List<Object[]> getTopMedicinesAcrossAllConditions(int tpcId);

    /** The average rating of the medicine by the other profiles in the TPC's conditions. */
    double getAverageRatedMedicineInCondition(int tpcId, long profileId, String medicineName, int[] phenotypeMimNumbers);

    /** The percentage of the other profiles' reviews of the medicine in the TPC's conditions that name the side effect. */
    double getSideEffectPercentForMedicineInCondition(int tpcId, long profileId, String medicineName, String sideEffectName, int[] phenotypeMimNumbers);
}
