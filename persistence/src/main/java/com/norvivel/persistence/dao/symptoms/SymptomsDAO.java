package com.norvivel.persistence.dao.symptoms;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.symptoms.Symptoms;

public interface SymptomsDAO extends GenericDao<Symptoms, Integer> {

    /** Rows [Long profiles, String symptom name] of the symptoms of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getSymptomsSplitInCondition(int tpcId, int[] phenotypeMimNumbers);
}
