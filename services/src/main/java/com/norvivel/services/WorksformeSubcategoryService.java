/*
 * Service contract for WorksformeSubcategory entities with two additions: a deprecated listing by
 * category id and profile id, and a lookup of name strings for a given category and mim number.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.persistence.models.story.WorksformeSubcategory;

import java.io.Serializable;
import java.util.List;

public interface WorksformeSubcategoryService<ID extends Serializable> extends AbstractServices<WorksformeSubcategory, ID> {
	
	@Deprecated
	public List<WorksformeSubcategory> getWorksformeSubcategories(int categoryId,long profileId);
	
	public List<String> getWorksformeNamesByMimnumber(WorksformeCategory wc, int pmimnumber);

}
