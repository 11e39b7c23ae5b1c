/*
 * Records that a profile took a given action on an article, keyed by article key. Generic
 * operations run against the injected ArticleActionDAO. addAction keeps at most one record per
 * key, owner and action by updating the timestamp of a match instead of inserting again. Every
 * public method runs in a read-write transaction that joins any surrounding one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.article.ArticleActionDAO;
import com.norvivel.persistence.models.articles.ArticleAction;
import com.norvivel.persistence.models.articles.ArticleActionEnum;
import com.norvivel.services.ArticleActionService;

import java.sql.Timestamp;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("articleActionService")
public class ArticleActionServiceImpl extends
        BaseServiceImpl<ArticleAction, Long> implements ArticleActionService<Long> {
    private static Logger logger = Logger.getLogger(ArticleActionServiceImpl.class);
    @Autowired
    private ArticleActionDAO articleActionDao;

    @Override
    public GenericDao<ArticleAction, Long> getDAO() {
        return articleActionDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    /**
     * Looks up a record that matches this article key, owner and action. If there is none, it
     * inserts a new one stamped with the current time. If there is one, it only refreshes that
     * record's time.
     */
    @Override
    public void addAction(String articleKey, long profileId, ArticleActionEnum act) {
        ArticleAction aa = new ArticleAction();
        aa.setArticleKey(articleKey);
        aa.setActionOwner(profileId);
        aa.setAction(act);
        
        // The create time is set only after this lookup, so the example holds just the key, owner
        // and action.
        ArticleAction found = articleActionDao.findUniqueResultByExample(aa);
        if (found == null) {
        	aa.setCreateTime(new Timestamp(System.currentTimeMillis()));
        	articleActionDao.create(aa);
        } else {
        	// Only the field on the found record is changed; no explicit update call is made here.
        	found.setCreateTime(new Timestamp(System.currentTimeMillis()));
        }        
    }

}
