package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.MilestoneCategory;

public interface MilestoneCategoryDAO extends GenericDao<MilestoneCategory, Integer> {

    /** The milestone categories of the condition and those of every condition, by id. */
    List<MilestoneCategory> findAll(int phenotypeMimNumber);

    /** Rows [Long milestones, String subcategory name] of the category in stories of the conditions, only those subcategories unless the array is empty (tpcId -1 = every TPC). */
    List<Object[]> getMilestoneDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds);

    /** Rows [Long milestones, String subcategory name, Integer age in years at the event] of the category in stories of the conditions (tpcId -1 = every TPC). */
    List<Object[]> getMilestoneDataAgeByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds);
}
