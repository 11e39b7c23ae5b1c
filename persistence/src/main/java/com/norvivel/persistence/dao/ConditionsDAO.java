package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Conditions;

public interface ConditionsDAO extends GenericDao<Conditions, Integer> {

    /** The condition with that phenotype MIM number (the lowest id if several), or null. */
    Conditions getConditionsByMIM(int phenotypeMimNumber);

    /** The condition with that name (the lowest id if several), or null. */
    Conditions getConditionByName(String name);

    /** The conditions flagged active, by name. */
    List<Conditions> getActiveConditions();
}
