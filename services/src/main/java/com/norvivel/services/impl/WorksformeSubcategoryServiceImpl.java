/*
 * Spring service for WorksformeSubcategory entities keyed by Integer, passing each query straight
 * to an injected WorksformeSubcategoryDAO. It plugs into BaseServiceImpl by overriding getDAO and
 * getServiceLogger. Unfiltered listing is blocked, so callers list subcategories by category id
 * and profile id, or fetch names by category and phenotype MIM number.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.WorksformeSubcategoryDAO;
import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.persistence.models.story.WorksformeSubcategory;
import com.norvivel.services.WorksformeSubcategoryService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-write transaction, joining one already open or starting a new
 * one.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "worksformeSubcategoryService")
public class WorksformeSubcategoryServiceImpl extends BaseServiceImpl<WorksformeSubcategory, Integer> implements WorksformeSubcategoryService<Integer> {
    private static Logger logger = Logger.getLogger(WorksformeSubcategoryServiceImpl.class);
    /**
     * Filled by Spring through field injection, so it stays null on an instance built outside the
     * container, and getDAO would return null.
     */
    @Autowired
    private WorksformeSubcategoryDAO worksformeSubcategoryDao;

    /**
     * The DAO returned here is the same one the listing and name-lookup methods below call
     * directly.
     */
    @Override
    public GenericDao<WorksformeSubcategory, Integer> getDAO() {
        return worksformeSubcategoryDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Deprecated
    @Override
    public List<WorksformeSubcategory> getWorksformeSubcategories(int categoryId, long profileId) {
        // Deprecated, but still the only way to list subcategories, since findAll always throws.
        return worksformeSubcategoryDao.getWorksformeSubcategories(categoryId,profileId);
    }

    @Deprecated
    @Override
    public List<WorksformeSubcategory> findAll() {
        // Always throws, so generic base-class listing cannot load every subcategory unfiltered.
        throw new RuntimeException("Do not supported. Use getWorksformeSubcategories(int categoryId, long profileId) instead.");
    }
    /**
     * Does no checks of its own: a null category or any MIM number goes to the DAO unchanged, and
     * its list comes back as is.
     */
    @Override
    public List<String> getWorksformeNamesByMimnumber(WorksformeCategory cat, int phenotypeMimNumber){
        return worksformeSubcategoryDao.getWorksformeNamesByMimnumber(cat,phenotypeMimNumber);
    }
}
