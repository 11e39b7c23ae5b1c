package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Location;

public interface LocationDAO extends GenericDao<Location, Integer> {

    /** Rows [Long profiles, String location name or null] of the profiles with one of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getLocationSplitInCondition(int tpcId, int[] phenotypeMimNumbers);
}
