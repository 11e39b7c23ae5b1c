/*
 * Service contract for WorksformeCategory entities that adds listing categories by the long id
 * passed as creadtedBy.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.WorksformeCategory;

import java.io.Serializable;
import java.util.List;

public interface WorksformeCategoryService<ID extends Serializable> extends AbstractServices<WorksformeCategory, ID> {

	public List<WorksformeCategory> getWorksformeCategories(long creadtedBy);

}
