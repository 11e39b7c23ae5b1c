package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.MedicalPros;

public interface MedicalProsDAO extends GenericDao<MedicalPros, Long> {

    /** Rows [Long reviews, String facility name, Integer rating] of facility reviews in stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getRatedMedicalFacilityPerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String healthcare professional, Integer rating] of reviews in stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getRatedMedicalHealthCarePerCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reviews, String procedure name, Integer rating] of procedure reviews in stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getMedicalProcedurePerCondition(int tpcId, int[] phenotypeMimNumbers);
}
