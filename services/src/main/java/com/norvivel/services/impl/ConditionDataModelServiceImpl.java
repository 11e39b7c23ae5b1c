/*
 * Registers a Spring service bean named conditionDataModelService that implements the phenotype
 * lookup contract on top of ReadOnlyServiceImpl, overriding its logger and DAO accessors.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.services.ConditionDataModelServices;

import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("conditionDataModelService")
public class ConditionDataModelServiceImpl extends ReadOnlyServiceImpl implements ConditionDataModelServices {
    
    /**
     * Static, so every instance shares one log4j logger named after this class.
     */
    private static Logger logger = Logger.getLogger(ConditionDataModelServiceImpl.class);

    @Override
    public Logger getServiceLogger() {
        return ConditionDataModelServiceImpl.logger;
    }

    @Override
    public GenericDao getDAO() {
        return null;
    }

    @Override
    public Hashtable<String,Float> getMedicineUsagelPerCondition(int phenotypeId){
        return null;
    }
}
