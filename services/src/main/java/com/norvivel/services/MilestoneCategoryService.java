/*
 * Generic entity services for MilestoneCategory, plus a findAll overload that takes an int
 * condition id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MilestoneCategory;

import java.io.Serializable;
import java.util.List;

public interface MilestoneCategoryService<ID extends Serializable>
        extends AbstractServices<MilestoneCategory, ID> {
	public List<MilestoneCategory> findAll(int conditionId);
}
