/*
 * Works out the average Worksforme rating other profiles gave one category/subcategory pair across
 * a set of conditions, for comparison against a single profile.
 */
package com.norvivel.persistence.dao.impl.story;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.WorksformeDAO;
import com.norvivel.persistence.models.story.Worksforme;

@Repository
public class WorksformeDAOImpl extends GenericDaoHibernateImpl<Worksforme, Long> implements WorksformeDAO {

    /** Over every TPC (no TPC is given); empty ratings are left out; 0 when there is none. */
    public double getAverageRatedWWFMSubcategoryInCondition(long profileId, String categoryName, String subcategoryName, int[] phenotypeMimNumbers) {
        // Matches category and subcategory by name, not id. Stories owned by profileId are
        // excluded, so the caller's own ratings never pull the average. Each rating is cast to
        // double before averaging.
        Double avg = getCurrentSession().createQuery("select avg(cast(w.rating as double)) from Story s join s.storyTag t join t.worksforme w"
                + " where s.phenotypeMimNumber in (:conds) and s.profile.id <> :p and w.worksformeCategory.name = :cat"
                + " and w.worksformeSubcategory.name = :sub and w.rating is not null and w.rating <> ''", Double.class)
                .setParameterList("conds", ints(phenotypeMimNumbers)).setParameter("p", profileId)
                .setParameter("cat", categoryName).setParameter("sub", subcategoryName).uniqueResult();
        // The query's avg comes back null when no row matches, so the null check guards the
        // unboxing to a primitive double.
        return avg == null ? 0 : avg;
    }
}
