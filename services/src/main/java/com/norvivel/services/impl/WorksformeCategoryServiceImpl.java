/*
 * Spring service for WorksformeCategory entities keyed by Integer, giving BaseServiceImpl its DAO
 * and logger. Categories are always read per profile: getWorksformeCategories passes the profile
 * id to the DAO's findAll(profileId). The inherited no-argument findAll is overridden to throw, so
 * every listing must name a profile.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.WorksformeCategoryDAO;
import com.norvivel.persistence.models.story.WorksformeCategory;
import com.norvivel.services.WorksformeCategoryService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("worksformeCategoryService")
public class WorksformeCategoryServiceImpl extends BaseServiceImpl<WorksformeCategory, Integer> implements WorksformeCategoryService<Integer> {

    private static Logger logger = Logger.getLogger(WorksformeCategoryServiceImpl.class);

    @Autowired
    private WorksformeCategoryDAO worksformeCategoryDao;

    @Override
    public GenericDao<WorksformeCategory, Integer> getDAO() {
        return worksformeCategoryDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Override
    public List<WorksformeCategory> getWorksformeCategories(long profileId) {
        // The profile id is the only filter handed down; which categories a given profile sees is
        // decided by the DAO query.
        return worksformeCategoryDao.findAll(profileId);
    }

    @Override
    public List<WorksformeCategory> findAll() {
        // Any call fails here with a RuntimeException, including one reached polymorphically
        // through the generic base service, instead of returning categories for all profiles.
        throw new RuntimeException("Do not supported. Use getWorksformeCategories(long profileId) instead.");
    }
}
