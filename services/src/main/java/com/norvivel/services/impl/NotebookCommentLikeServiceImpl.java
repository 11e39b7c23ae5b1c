/*
 * Gives read access to notebook comment likes by handing NotebookCommentLikeDAO to the
 * ReadOnlyServiceImpl base through getDAO, under class-level read-only transactions that join any
 * transaction already in progress.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notebook.NotebookCommentLikeDAO;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;
import com.norvivel.services.NotebookCommentLikeService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transactions over a ReadOnlyServiceImpl base. Likes are created through
 * NotebookCommentService.like.
 */
@Transactional(propagation= Propagation.REQUIRED, readOnly=true)
@Service("NotebookCommentLikeService")
public class NotebookCommentLikeServiceImpl extends ReadOnlyServiceImpl<NotebookCommentLike, Long> implements NotebookCommentLikeService<Long>{
	/**
	 * Every query the base class runs goes to this one DAO; the class declares no extra methods,
	 * so new lookups belong on the interface and DAO.
	 */
	@Autowired
	private NotebookCommentLikeDAO cld;
	
	private static Logger logger = Logger.getLogger(NotebookCommentLikeServiceImpl.class);

	@Override
	public GenericDao<NotebookCommentLike, Long> getDAO() {
		return cld;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
}
