/*
 * Reads and records likes on articles, keyed by a String article key and, for single likes, a
 * profile id. All four like methods use the one injected DAO. getDAO also gives that DAO to
 * BaseServiceImpl for its Long-keyed entity operations. Each call runs in a read-write transaction
 * that joins any transaction the caller already has.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ArticleLikeDAO;
import com.norvivel.persistence.models.articles.ArticleLike;
import com.norvivel.services.ArticleLikeService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every like operation is delegated to ArticleLikeDAO with no checks here. Whether a repeated
 * addLike for the same article and profile is rejected is decided by the DAO.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("articleLikeService")
public class ArticleLikeServiceImpl extends BaseServiceImpl<ArticleLike, Long>
	implements ArticleLikeService<Long> {
	/**
	 * Package-private and injected by Spring. It is the single DAO behind every method here.
	 */
	@Autowired
	ArticleLikeDAO articleLikeDao;
	private static Logger logger = Logger.getLogger(ArticleLikeServiceImpl.class);

	/**
	 * Because propagation is REQUIRED, the insert commits or rolls back together with a caller's
	 * surrounding transaction.
	 */
	@Override
	public void addLike(String articleKey, long profileId) {
		articleLikeDao.addLike(articleKey, profileId);
	}

	/**
	 * Answers for exactly one article key and profile pair.
	 */
	@Override
	public boolean hasLike(String articleKey, long profileId) {
		return articleLikeDao.hasLike(articleKey, profileId);
	}

	/**
	 * Counts by article key alone, with no profile filter.
	 */
	@Override
	public long likesCount(String articleKey) {
		return articleLikeDao.likesCount(articleKey);
	}

	@Override
	public List<ArticleLike> getLikes(String articleKey) {
		// Returned without copying or sorting.
		return articleLikeDao.getLikes(articleKey);
	}

	@Override
	public GenericDao<ArticleLike, Long> getDAO() {
		return articleLikeDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
}
