package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.persistence.models.story.WorksformeSubcategory;

public interface WorksformeSubcategoryDAO extends GenericDao<WorksformeSubcategory, Integer> {

    /** The category's common subcategories and those the profile created, by id. */
    List<WorksformeSubcategory> getWorksformeSubcategories(int categoryId, long profileId);

    /** The names of the category's subcategories used in what-works-for-me stories of the condition, sorted. */
    List<String> getWorksformeNamesByMimnumber(WorksformeCategory category, int phenotypeMimNumber);
}
