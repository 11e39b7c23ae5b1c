package com.norvivel.persistence.dao.symptoms;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.SymptomsPostItem;

public interface SymptomsPostItemDAO extends GenericDao<SymptomsPostItem, Long> {

    /** The distinct symptom names in the TPC's symptoms stories of the conditions, sorted. */
    List<String> getSymptomsNames(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reports, String symptom name] of symptoms stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getSymptomsNamesPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reports, Integer onset age in years] of symptoms stories of the conditions, of that symptom unless null or empty (tpcId -1 = every TPC). */
    List<Object[]> getSymptomsAgePerCondition(int tpcId, int[] phenotypeMimNumbers, String symptomName);

    /** Rows [Long reports, String symptom name, String state name] of symptoms stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getSymptomsProgressionPerCondition(int tpcId, int[] phenotypeMimNumbers);
}
