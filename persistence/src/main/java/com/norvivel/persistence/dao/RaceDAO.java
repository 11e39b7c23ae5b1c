package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Race;

public interface RaceDAO extends GenericDao<Race, Integer> {

    /** Rows [Long profiles, String race name or null] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getRaceSplitInCondition(int tpcId, int[] phenotypeMimNumbers);
}
