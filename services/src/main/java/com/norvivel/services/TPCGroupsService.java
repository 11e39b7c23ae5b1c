package com.norvivel.services;

import com.norvivel.persistence.models.conditiongroups.xml.Group;

public interface TPCGroupsService {


    /**
     * The TPC id always comes last; it selects the groups that tpcgroups.xml sets for that TPC.
     */
    Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber, int tpcId);

    int[] getArrayOfConditionsById(int conditionId, int tpcId);

    int getMasterMimNumber(int conditionId, int tpcId);

    Group getGroupByName(String conditionGroupName, int tpcId);

    void reload();
}
