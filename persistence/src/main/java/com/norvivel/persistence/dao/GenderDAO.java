package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Gender;

public interface GenderDAO extends GenericDao<Gender, Integer> {

    /** Rows [Long profiles, String gender name or null] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getGenderSplitInCondition(int tpcId, int[] phenotypeMimNumbers);
}
