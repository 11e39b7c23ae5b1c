/*
 * Read-only service for MutationNames, extended with a name search per condition that returns
 * strings and a method that adds a mutation name for a condition MIM.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MutationNames;

import java.io.Serializable;
import java.util.List;

public interface MutationNamesService<ID extends Serializable>
        extends ReadOnlyServices<MutationNames, ID> {
    public List<String> findByName(String name, int conditionId);
    public void addMutationNameForCondition(String mutationName, int conditionMim);
}
