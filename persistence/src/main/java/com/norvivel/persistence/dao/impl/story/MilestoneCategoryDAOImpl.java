package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MilestoneCategoryDAO;
import com.norvivel.persistence.models.story.MilestoneCategory;

@Repository
public class MilestoneCategoryDAOImpl extends GenericDaoHibernateImpl<MilestoneCategory, Integer> implements MilestoneCategoryDAO {

    public List<MilestoneCategory> findAll(int phenotypeMimNumber) {
        return getCurrentSession().createQuery("from MilestoneCategory c where c.phenotypeMimNumber is null or c.phenotypeMimNumber = :mim"
                + " order by c.id", MilestoneCategory.class)
                .setParameter("mim", phenotypeMimNumber).list();
    }

    public List<Object[]> getMilestoneDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getMilestoneDataAgeByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        throw new UnsupportedOperationException("not written yet");
    }
}
