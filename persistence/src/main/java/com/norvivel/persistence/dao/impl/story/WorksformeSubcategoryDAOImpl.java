/*
 * Looks up Worksforme subcategories, either as defined for a category and profile or as actually
 * used in stories for one condition. The definition lookup applies the same visibility rule as the
 * categories: shared entries plus the profile's own.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.WorksformeSubcategoryDAO;
import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.persistence.models.story.WorksformeSubcategory;

@Repository
public class WorksformeSubcategoryDAOImpl extends GenericDaoHibernateImpl<WorksformeSubcategory, Integer> implements WorksformeSubcategoryDAO {

    /**
     * Returns subcategories of categoryId whose createdBy is null or equals profileId, sorted by
     * id.
     */
    public List<WorksformeSubcategory> getWorksformeSubcategories(int categoryId, long profileId) {
        return getCurrentSession().createQuery("from WorksformeSubcategory s where s.worksformeCategory.id = :category"
                + " and (s.createdBy is null or s.createdBy = :profile) order by s.id", WorksformeSubcategory.class)
                .setParameter("category", categoryId).setParameter("profile", profileId).list();
    }

    public List<String> getWorksformeNamesByMimnumber(WorksformeCategory category, int phenotypeMimNumber) {
        // A null category, or one with no id yet, returns a new empty list without running a
        // query.
        if (category == null || category.getId() == null) {
            return new ArrayList<String>();
        }
        // Returns the distinct subcategory names that stories for exactly one mim number used
        // under this category, in alphabetical order. Neither TPC nor subcategory creator filters
        // the result.
        return getCurrentSession().createQuery("select distinct ws.name from Story s join s.storyTag t join t.worksforme w"
                + " join w.worksformeSubcategory ws where ws.worksformeCategory.id = :category and s.phenotypeMimNumber = :mim"
                + " order by ws.name", String.class)
                .setParameter("category", category.getId()).setParameter("mim", phenotypeMimNumber).list();
    }
}
