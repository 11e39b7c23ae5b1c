/*
 * Reads milestone categories for a condition and builds chart rows of milestone reports by
 * subcategory, optionally split by age at the event. Both chart methods hand their HQL, the TPC
 * id, the condition numbers and extra name/value pairs to chartRows. A tpc of -1 means every TPC.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MilestoneCategoryDAO;
import com.norvivel.persistence.models.story.MilestoneCategory;

@Repository
public class MilestoneCategoryDAOImpl extends GenericDaoHibernateImpl<MilestoneCategory, Integer> implements MilestoneCategoryDAO {

    public List<MilestoneCategory> findAll(int phenotypeMimNumber) {
        // Categories with no phenotypeMimNumber are shared and come back for every condition,
        // together with the condition's own.
        return getCurrentSession().createQuery("from MilestoneCategory c where c.phenotypeMimNumber is null or c.phenotypeMimNumber = :mim"
                + " order by c.id", MilestoneCategory.class)
                .setParameter("mim", phenotypeMimNumber).list();
    }

    public List<Object[]> getMilestoneDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        // A null or empty subcategory array means no subcategory filter, and then the subs pair is
        // not passed either.
        boolean all = subcategoryIds == null || subcategoryIds.length == 0;
        return chartRows("select count(s.id), sc.name from Story s join s.storyTag t join t.milestone ms join ms.milestoneSubcategory sc"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and ms.milestoneCategory.id = :cat"
                + (all ? "" : " and sc.id in (:subs)") + " group by sc.id, sc.name order by sc.id",
                tpcId, phenotypeMimNumbers, all ? new Object[] {"cat", categoryId} : new Object[] {"cat", categoryId, "subs", Arrays.asList(subcategoryIds)});
    }

    public List<Object[]> getMilestoneDataAgeByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        boolean all = subcategoryIds == null || subcategoryIds.length == 0;
        // Age is the difference of calendar years, not an exact age: someone born in December 2010
        // with an event in January 2012 counts as 2. Reports lacking either date are left out.
        return chartRows("select count(s.id), sc.name, year(ms.eventDate) - year(p.birthday) from Story s join s.storyTag t join t.milestone ms join ms.milestoneSubcategory sc join s.profile p"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and ms.milestoneCategory.id = :cat"
                + " and ms.eventDate is not null and p.birthday is not null" + (all ? "" : " and sc.id in (:subs)")
                + " group by sc.name, year(ms.eventDate) - year(p.birthday) order by sc.name, year(ms.eventDate) - year(p.birthday)",
                tpcId, phenotypeMimNumbers, all ? new Object[] {"cat", categoryId} : new Object[] {"cat", categoryId, "subs", Arrays.asList(subcategoryIds)});
    }
}
