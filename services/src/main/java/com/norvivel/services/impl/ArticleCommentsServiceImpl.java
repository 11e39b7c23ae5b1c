/*
 * Serves article comment queries by a String id and returns the DAO's answers unchanged, inside a
 * read-write transaction that joins a caller's transaction if one is active. The two overrides at
 * the end hand BaseServiceImpl the same DAO and the shared logger it asks for.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ArticleCommentsDAO;
import com.norvivel.persistence.models.articles.ArticleComment;
import com.norvivel.services.ArticleCommentsService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactional wrapper; every comment query is passed straight to ArticleCommentsDAO.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("articleCommentsService")
public class ArticleCommentsServiceImpl extends
        BaseServiceImpl<ArticleComment, Long> implements ArticleCommentsService<Long>{

    /**
     * Injected by Spring, and getDAO returns this same instance, so the base class and both
     * queries use one DAO.
     */
    @Autowired
    private ArticleCommentsDAO articleCommentsDao;
    /**
     * Static, so all instances share one logger, which getServiceLogger returns.
     */
    private static Logger logger = Logger.getLogger(ArticleCommentsServiceImpl.class);

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    /**
     * Comments are looked up by a String id, while the entity's own key type is Long.
     */
    @Override
    public long getCommentsCount(String id) {
        // A null or unknown id is handled however the DAO handles it, since no check is made here.
        return articleCommentsDao.getCommentsCount(id);
    }

    @Override
    public List<ArticleComment> getComments(String id) {
    	// The DAO's list is returned as is.
    	return articleCommentsDao.getComments(id);
    }

    @Override
    public GenericDao<ArticleComment, Long> getDAO() {
        return articleCommentsDao;
    }
}
