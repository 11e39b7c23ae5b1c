/*
 * Spring service for SymptomsItem entities keyed by Integer. It supplies the injected
 * SymptomsLeafDAO and a class logger through two overrides, and adds no logic of its own.
 */
package com.norvivel.services.impl.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomsLeafDAO;
import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.impl.BaseServiceImpl;
import com.norvivel.services.symptoms.SymptomsItemService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method joins the caller's transaction or starts a read-write one.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "symptomsItemService")
public class SymptomsItemServiceImpl extends BaseServiceImpl<SymptomsItem, Integer> implements SymptomsItemService<Integer> {
	/**
	 * Injected by type, so exactly one SymptomsLeafDAO bean must be available.
	 */
	@Autowired
	private SymptomsLeafDAO symptomsItemDao;
	private static Logger logger = Logger.getLogger(SymptomsItemServiceImpl.class);

	/**
	 * The field's name differs from its type: it holds the SymptomsLeafDAO.
	 */
	@Override
	public GenericDao<SymptomsItem, Integer> getDAO() {
		// A SymptomsLeafDAO serves SymptomsItem entities keyed by Integer.
		return symptomsItemDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

}
