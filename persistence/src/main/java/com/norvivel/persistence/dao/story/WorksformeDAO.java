package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.Worksforme;

public interface WorksformeDAO extends GenericDao<Worksforme, Long> {

    /** The average rating of the subcategory by the other profiles in the conditions. */
    double getAverageRatedWWFMSubcategoryInCondition(long profileId, String categoryName, String subcategoryName, int[] phenotypeMimNumbers);
}
