/*
 * Spring service for Symptoms entities keyed by Integer. Its main working path reads the whole
 * symptom category structure through SymptomsCategoryDAO. The flag-driven getSymptomsStructure
 * overload sends callers either to that full list or to the per-profile selection. getDAO exposes
 * SymptomsDAO, a separate DAO from the one used for categories.
 */
package com.norvivel.services.impl.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomsCategoryDAO;
import com.norvivel.persistence.dao.symptoms.SymptomsDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.symptoms.SymptomCategory;
import com.norvivel.persistence.models.symptoms.Symptoms;
import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.ProfileService;
import com.norvivel.services.impl.BaseServiceImpl;
import com.norvivel.services.symptoms.SymptomsService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method joins the caller's transaction or starts a read-write one.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "symptomsService")
public class SymptomsServiceImpl extends BaseServiceImpl<Symptoms, Integer> implements SymptomsService<Integer> {
	@Autowired
	private ProfileService<Long> profileService;
	@Autowired
	private SymptomsCategoryDAO symptomsCategoryDao;
	@Autowired
	private SymptomsDAO symptomsDao;
	
	private static Logger logger = Logger.getLogger(SymptomsServiceImpl.class);

	@Override
	public List<SymptomCategory> getSymptomsStructure(Profile pr, boolean changedOnly) {
		// When changedOnly is false, the profile is ignored and every category is returned. When
		// it is true, the result comes from getSelectedSymptoms for that profile.
		if(changedOnly!=true)
			return getSymptomsStructure();
		else
			return getSelectedSymptoms(pr);
	}

	@Override
	public <T> void setSymptom(Profile pr, String itemskey, T newvalue){

	}
	@Override
	public void addSymptom(Profile pr, String value, SymptomsItem item) {

	}

	@Override
	public void removeSymptom(Profile pr, Symptoms item) {

	}

	@Override
	public <E> E getSymptom(Profile pr, String itemskey) {
		return null;
	}

	@Override
	public GenericDao<Symptoms, Integer> getDAO() {
		// This is the Symptoms DAO; category reads go through symptomsCategoryDao instead.
		return symptomsDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public List<SymptomCategory> getSymptomsStructure(){
		// Returns every category the DAO's findAll yields, with no filtering by profile.
		return symptomsCategoryDao.findAll();
	}

	@Override
	public List<SymptomCategory> getSelectedSymptoms(Profile pr){
		return null;
	}

	@Override
	public SymptomsItem getSymptomsItemByKey(Profile pr, String itemKey){
		return null;
	}

}
