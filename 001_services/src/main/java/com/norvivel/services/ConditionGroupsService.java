package com.norvivel.services;

import com.norvivel.persistence.models.conditiongroups.xml.Group;

/**
 * Every lookup takes an array of group type ids. TPCGroupsService takes a single id instead, in a
 * different argument position.
 */
public interface ConditionGroupsService {

    Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber, int[] conditionGroupTypeIds);

    int[] getArrayOfConditionsById(int conditionId, int[] conditionGroupTypeIds);

    int getMasterMimNumber(int conditionId, int[] conditionGroupTypeIds);

    Group getGroupByName(String conditionGroupName, int[] conditionGroupTypeIds);

    void reload();
}
