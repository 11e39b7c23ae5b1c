/*
 * Generic entity services for MilestoneSubcategory, plus a lookup that returns subcategory names
 * as strings for a given MilestoneCategory and int condition id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MilestoneCategory;
import com.norvivel.persistence.models.story.MilestoneSubcategory;

import java.io.Serializable;
import java.util.List;

public interface MilestoneSubcategoryService<ID extends Serializable>
        extends AbstractServices<MilestoneSubcategory, ID> {
	public List<String> getMilestoneSubcategoryNames(MilestoneCategory category, int conditionId);
}
