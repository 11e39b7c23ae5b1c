/*
 * Serves the category lists and chart counts for Worksforme entries. Category lookups return
 * shared categories, which have no creator, together with the ones the given profile created. The
 * two chart methods build HQL over Story → storyTag → worksforme and hand it to the inherited
 * chartRows together with tpcId and the mim numbers. In each chart query a tpcId of -1 switches
 * the TPC filter off.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.WorksformeCategoryDAO;
import com.norvivel.persistence.models.story.WorksformeCategory;

@Repository
public class WorksformeCategoryDAOImpl extends GenericDaoHibernateImpl<WorksformeCategory, Integer> implements WorksformeCategoryDAO {

    /**
     * Returns categories whose createdBy is null plus those whose createdBy equals profileId,
     * sorted by id. Other profiles' private categories stay hidden.
     */
    public List<WorksformeCategory> findAll(long profileId) {
        return getCurrentSession().createQuery("from WorksformeCategory c where c.createdBy is null or c.createdBy = :profile order by c.id", WorksformeCategory.class)
                .setParameter("profile", profileId).list();
    }

    /**
     * Each row is [count, category name, subcategory name], counted per category/subcategory pair
     * and sorted by category name, then subcategory name.
     */
    public List<Object[]> getWorksformeSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(s.id), c.name, sc.name from Story s join s.storyTag t join t.worksforme w join w.worksformeCategory c join w.worksformeSubcategory sc"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by c.name, sc.name order by c.name, sc.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getWorksformeDataByCategoryAndCondition(int tpcId, int[] phenotypeMimNumbers, int categoryId, Integer[] subcategoryIds) {
        // A null or empty subcategoryIds means no subcategory filter. The "and sc.id in (:subs)"
        // clause and the "subs" binding are both chosen by this flag, so they always appear
        // together. For example, {3, 5} adds the clause and binds subs to [3, 5]. Rows are [count,
        // subcategory name], grouped by sc.id as well as sc.name so that two subcategories with
        // the same name are counted apart.
        boolean all = subcategoryIds == null || subcategoryIds.length == 0;
        return chartRows("select count(s.id), sc.name from Story s join s.storyTag t join t.worksforme w join w.worksformeCategory c join w.worksformeSubcategory sc"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and c.id = :cat"
                + (all ? "" : " and sc.id in (:subs)") + " group by sc.id, sc.name order by sc.id",
                tpcId, phenotypeMimNumbers, all ? new Object[] {"cat", categoryId} : new Object[] {"cat", categoryId, "subs", Arrays.asList(subcategoryIds)});
    }
}
