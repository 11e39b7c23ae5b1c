/*
 * A Spring service for MedicineWhyitgiven records with Long keys, which supplies its base class
 * with the DAO and logger it returns.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.MedicineWhyitgivenDAO;
import com.norvivel.persistence.models.story.MedicineWhyitgiven;
import com.norvivel.services.MedicineWhyitgivenService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method joins the caller's transaction or starts one.
 */
@Transactional(propagation = Propagation.REQUIRED)
@Service(value="medicineWhyitgivenService")
public class MedicineWhyitgivenServiceImpl extends BaseServiceImpl<MedicineWhyitgiven, Long> implements
MedicineWhyitgivenService<Long>{
	
	private static Logger logger = Logger.getLogger(MedicineWhyitgivenServiceImpl.class);
	/**
	 * Spring injects this DAO by type after construction, so getDAO returns null if it is called
	 * before injection finishes.
	 */
	@Autowired
	MedicineWhyitgivenDAO medicineWhyitgivenDao;
	
	/**
	 * Returns the injected DAO itself, so every call through it shares the same DAO and the
	 * transaction around the calling method.
	 */
	@Override
	public GenericDao<MedicineWhyitgiven, Long> getDAO() {
		return medicineWhyitgivenDao;
	}

	@Override
	public Logger getServiceLogger() {
		// The base class logs through this shared static logger.
		return logger;
	}
	
	

}
