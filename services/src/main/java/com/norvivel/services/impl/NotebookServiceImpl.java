/*
 * Spring service for notebooks keyed by Long ids: it hands the inherited base service its logger
 * and injected DAO, and adds one lookup of a notebook by profile id that goes straight to that
 * DAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notebook.NotebookDAO;
import com.norvivel.persistence.models.notebook.Notebook;
import com.norvivel.services.NotebookService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("notebookService")
public class NotebookServiceImpl extends BaseServiceImpl<Notebook, Long> implements
		NotebookService<Long> {

	private static Logger logger = Logger.getLogger(NotebookServiceImpl.class);

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Autowired
	private NotebookDAO notebookDao;

	/**
	 * Passes the primitive profile id through unchanged, so any result for a missing notebook
	 * comes from the DAO.
	 */
	@Override
	public Notebook findNotebook(long profileId) {
		return notebookDao.findNotebook(profileId);
	}

	/**
	 * Inherited base operations run against this DAO.
	 */
	@Override
	public GenericDao<Notebook, Long> getDAO() {
		return notebookDao;
	}


}
