package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.WorksformeDAO;
import com.norvivel.persistence.models.story.Worksforme;

@Repository
public class WorksformeDAOImpl extends GenericDaoHibernateImpl<Worksforme, Long> implements WorksformeDAO {

    public double getAverageRatedWWFMSubcategoryInCondition(long profileId, String categoryName, String subcategoryName, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
