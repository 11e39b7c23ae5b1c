/*
 * Milestone-category service built on BaseServiceImpl. Its generic operations use the injected
 * MilestoneCategoryDAO returned by getDAO, and findAll(int) adds the one query keyed by condition.
 * The class-level annotation gives every public method a read-write transaction, joining one the
 * caller already holds.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.MilestoneCategoryDAO;
import com.norvivel.persistence.models.story.MilestoneCategory;
import com.norvivel.services.MilestoneCategoryService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/** Milestone categories; findAll(int) gives those of a condition (by MIM number) and those of every condition. */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("milestoneCategoryService")
public class MilestoneCategoryServiceImpl extends BaseServiceImpl<MilestoneCategory, Integer>
        implements MilestoneCategoryService<Integer> {

    private static Logger logger = Logger.getLogger(MilestoneCategoryServiceImpl.class);

    @Autowired
    private MilestoneCategoryDAO milestoneCategoryDao;

    @Override
    public GenericDao<MilestoneCategory, Integer> getDAO() {
        return milestoneCategoryDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    /**
     * Passes the MIM number unchanged to MilestoneCategoryDAO, so which rows match and in what
     * order is decided there.
     */
    @Override
    public List<MilestoneCategory> findAll(int phenotypeMimNumber) {
        return milestoneCategoryDao.findAll(phenotypeMimNumber);
    }
}
