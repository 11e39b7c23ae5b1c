/*
 * Maps condition MIM numbers to groups of the conditiongroups XML model: group lookups by id, name
 * or phenotype MIM, a master MIM per MIM, and a reload.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.conditiongroups.xml.Group;

public interface ConditionGroupsService {

    int[] getArrayOfConditionsById(int groupNameID);
    int getMasterMimNumber(int mimNumber);
    Group getConditionGroupByPhenotypeMimNumber(int mimNumber);

    Group getGroupByName(String name);

    void reload();
}
