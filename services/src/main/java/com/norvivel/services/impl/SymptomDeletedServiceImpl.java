/*
 * Wires the symptom-deleted persistence DAO and a class logger into BaseServiceImpl through its
 * two overridden accessors, so the shared service behaviour from the base class works on
 * SymptomDeleted records keyed by Long.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomDeletedDAO;
import com.norvivel.persistence.models.symptoms.SymptomDeleted;
import com.norvivel.services.SymptomDeletedService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method joins the caller's transaction or starts a writable one.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("SymptomDeletedService")
public class SymptomDeletedServiceImpl extends BaseServiceImpl<SymptomDeleted, Long> implements SymptomDeletedService<Long> {
    @Autowired
    private SymptomDeletedDAO symptomDeletedDao;
    private static Logger logger = Logger.getLogger(SymptomDeletedServiceImpl.class);
    @Override
    public GenericDao<SymptomDeleted, Long> getDAO() {
        // Returns the Spring-injected DAO, which must be present before any base-class operation
        // runs.
        return symptomDeletedDao;
    }
    @Override public Logger getServiceLogger() {
        return logger;
    }
}
