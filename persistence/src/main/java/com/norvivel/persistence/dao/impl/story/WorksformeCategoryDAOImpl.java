package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.WorksformeCategoryDAO;
import com.norvivel.persistence.models.story.WorksformeCategory;

@Repository
public class WorksformeCategoryDAOImpl extends GenericDaoHibernateImpl<WorksformeCategory, Integer> implements WorksformeCategoryDAO {

    public List<WorksformeCategory> findAll(long profileId) {
        return getCurrentSession().createQuery("from WorksformeCategory c where c.createdBy is null or c.createdBy = :profile order by c.id", WorksformeCategory.class)
                .setParameter("profile", profileId).list();
    }

    public List<Object[]> getWorksformeSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getWorksformeDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        throw new UnsupportedOperationException("not written yet");
    }
}
