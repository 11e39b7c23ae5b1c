package com.norvivel.services;

import com.norvivel.persistence.models.conditiongroups.xml.Group;

/**
 * Every lookup takes an array of group ids. TPCGroupsService takes a TPC id instead and looks up
 * that TPC's group ids.
 */
public interface ConditionGroupsService {

    Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber, int[] groupIds);

    int[] getArrayOfConditionsById(int conditionId, int[] groupIds);

    int getMasterMimNumber(int conditionId, int[] groupIds);

    Group getGroupByName(String conditionGroupName, int[] groupIds);

    void reload();
}
