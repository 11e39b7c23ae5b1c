/*
 * Extends the generic entity services for Conditions with lookups by MIM number and by name, a
 * list of active conditions, and linking or unlinking a condition to a Profile.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Profile;

import java.io.Serializable;
import java.util.List;

public interface ConditionService<ID extends Serializable> extends AbstractServices<Conditions, ID> {

	Conditions getConditionByMIM(int mimNumber);
	
	void addCondition(Profile profile, Conditions condition);

	void removeCondition(Profile profile, Conditions condition);
	
	List<Conditions> getActiveConditions();

    Conditions getConditionByName(String name);
}
