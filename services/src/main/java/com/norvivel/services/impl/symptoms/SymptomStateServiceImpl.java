/*
 * Spring service for SymptomState entities keyed by Long, with no methods beyond the two
 * BaseServiceImpl overrides. It supplies an injected SymptomStateDAO and a class-level logger
 * through getDAO and getServiceLogger.
 */
package com.norvivel.services.impl.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomStateDAO;
import com.norvivel.persistence.models.story.SymptomState;
import com.norvivel.services.impl.BaseServiceImpl;
import com.norvivel.services.symptoms.SymptomStateService;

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
@Service(value = "symptomStateService")
public class SymptomStateServiceImpl extends BaseServiceImpl<SymptomState, Long> implements SymptomStateService<Long> {
	/**
	 * Injected by Spring into the field, so getDAO returns null until injection has run.
	 */
	@Autowired
	private SymptomStateDAO symptomStateDao;
	/**
	 * Static, so every instance of this service logs through one shared logger.
	 */
	private static Logger logger = Logger.getLogger(SymptomStateServiceImpl.class);

	@Override
	public GenericDao<SymptomState, Long> getDAO() {
		return symptomStateDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

}
