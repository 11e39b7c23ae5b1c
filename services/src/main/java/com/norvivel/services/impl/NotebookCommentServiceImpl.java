/*
 * Serves notebook comments through BaseServiceImpl by supplying NotebookCommentDAO as its DAO, and
 * handles comment likes through the same DAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notebook.NotebookCommentDAO;
import com.norvivel.persistence.models.notebook.NotebookComment;
import com.norvivel.persistence.models.notebook.NotebookCommentLike;
import com.norvivel.services.NotebookCommentService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions here are not read-only, so DAO calls such as addCommentLike run in a writable
 * transaction.
 */
@Transactional(propagation= Propagation.REQUIRED, readOnly=false) 
@Service("NotebookCommentService")
public class NotebookCommentServiceImpl  extends BaseServiceImpl<NotebookComment, Long> implements NotebookCommentService<Long> {

	private static Logger logger = Logger.getLogger(NotebookCommentServiceImpl.class);
	@Autowired NotebookCommentDAO commentDao;
	
	/**
	 * The generic operations of BaseServiceImpl run against the DAO returned here.
	 */
	@Override
	public GenericDao<NotebookComment, Long> getDAO() {
		return commentDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public NotebookCommentLike like(long commentId, long profileId) {
		return commentDao.addCommentLike(commentId, profileId);
	}

	@Override
	public NotebookComment getCommentByLikeId(long likeId) {
		return  commentDao.getCommentLikedBy(likeId);
	}
	
}
