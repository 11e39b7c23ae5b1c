package com.norvivel.persistence.dao.view;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.view.TopItemsPerCondition;

public interface TopItemsPerConditionDAO extends GenericDao<TopItemsPerCondition, Long> {

    /** The item names of the TPC's conditions, most mentioned first. */
    List<String> getItemsNamesByCondition(int[] phenotypeMimNumbers, int tpcId);
}
