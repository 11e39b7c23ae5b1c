/*
 * Spring service for unsubscribe records keyed by Long, extending BaseServiceImpl rather than the
 * read-only base used for reasons. It only gives the superclass the injected UnsubscribeDAO and a
 * class logger. Every operation it offers therefore comes from inherited code, run in a
 * transaction that joins an existing one or opens a new one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.unsubscribe.UnsubscribeDAO;
import com.norvivel.persistence.models.unsubscribe.Unsubscribe;
import com.norvivel.services.UnsubscribeService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
@Service("unsubscribeService")
public class UnsubscribeServiceImpl extends BaseServiceImpl<Unsubscribe, Long>
        implements UnsubscribeService<Long> {
    private static Logger logger = Logger.getLogger(UnsubscribeServiceImpl.class);

    @Autowired
    UnsubscribeDAO unsubscribeDao;

    @Override
    public GenericDao<Unsubscribe, Long> getDAO() {
        return unsubscribeDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }
}
