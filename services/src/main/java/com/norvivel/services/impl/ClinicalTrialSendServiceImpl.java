/*
 * Serves ClinicalTrialSend records for a profile through ClinicalTrialSendDAO, both all of them
 * and favorites only. It also fetches one study from ClinicalTrialsGovService, returned as the
 * ClinicalStudy XML model. The DAO is also returned as this service's generic DAO. Each public
 * method runs in a read-write transaction that joins any surrounding one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.clinicaltrial.ClinicalTrialSendDAO;
import com.norvivel.persistence.models.clinicaltrial.ClinicalTrialSend;
import com.norvivel.persistence.models.clinicaltrial.xml.ClinicalStudy;
import com.norvivel.services.ClinicalTrialSendService;
import com.norvivel.services.ClinicalTrialsGovService;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("clinicalTrialSendService")
public class ClinicalTrialSendServiceImpl extends
	BaseServiceImpl<ClinicalTrialSend, Long> implements
		ClinicalTrialSendService<Long> {
	@Autowired
	private ClinicalTrialSendDAO clinicalTrialSendDao;
	@Autowired
	private ClinicalTrialsGovService ctgsService;
	
	private static Logger logger = Logger
			.getLogger(ClinicalTrialSendServiceImpl.class);

	@PostConstruct
	public void init() {

	}

	/**
	 * The containExpires flag is passed to the DAO unchanged, which decides whether expired sends
	 * are included.
	 */
	@Override
	public List<ClinicalTrialSend> getAllClinicalTrialSend(long profileId, boolean containExpires) {
		return clinicalTrialSendDao.getAllClinicalTrialSend(profileId, containExpires);
	}

	@Override
	public List<ClinicalTrialSend> getFavoriteClinicalTrialSend(long profileId) {
		return clinicalTrialSendDao.getFavoriteClinicalTrialSend(profileId);
	}
	
    /**
     * This is the only method here that bypasses the DAO. It asks the trials service for the study
     * by phenotype MIM number and id and returns its result as is.
     */
    @Override
    public ClinicalStudy getOriginalClinicalTrial(int phenotypeMimNumber, String id) {
    	return ctgsService
                .getById(phenotypeMimNumber, id);    	
    }
	
	/**
	 * Returns the injected DAO, typed as the generic DAO the base class declares.
	 */
	@Override
	public GenericDao<ClinicalTrialSend, Long> getDAO() {
		return clinicalTrialSendDao;
	}

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

}
