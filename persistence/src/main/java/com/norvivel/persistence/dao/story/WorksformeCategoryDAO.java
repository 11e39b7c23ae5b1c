package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.WorksformeCategory;

public interface WorksformeCategoryDAO extends GenericDao<WorksformeCategory, Integer> {

    /** The common categories and those the profile created, by id. */
    List<WorksformeCategory> findAll(long profileId);

    /** Rows [Long reports, String category name, String subcategory name] of what-works-for-me stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getWorksformeSplitByCondition(int tpcId, int[] phenotypeMimNumbers);

    /** Rows [Long reports, String subcategory name] of the category in stories of the conditions, only those subcategories unless the array is empty (tpcId -1 = every TPC). */
    List<Object[]> getWorksformeDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds);
}
