package com.norvivel.services;

import com.norvivel.persistence.models.conditiongroups.xml.Group;

public interface TPCGroupsService {


    /**
     * The group type id comes first here but second in getMasterMimNumber. Both are ints, so
     * swapped arguments still compile.
     */
    Group getConditionGroupByPhenotypeMimNumber(int conditionGroupTypeId, int phenotypeMimNumber);

    int[] getArrayOfConditionsById(int conditionGroupTypeId, int conditionId);

    int getMasterMimNumber(int conditionId, int conditionGroupTypeId);

    Group getGroupByName(String conditionGroupName, int conditionGroupTypeId);

    void reload();
}
