/*
 * Spring service for unsubscribe reasons keyed by Integer, built on ReadOnlyServiceImpl. Every
 * public method runs in a transaction that joins the caller's transaction or starts a new one. The
 * two overrides hand the superclass its injected DAO and logger. The one added lookup forwards a
 * list of ids straight to the DAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.unsubscribe.UnsubscribeReasonDAO;
import com.norvivel.persistence.models.unsubscribe.UnsubscribeReason;
import com.norvivel.services.UnsubscribeReasonService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED)
@Service("unsubscribeReasonService")
public class UnsubscribeReasonServiceImpl extends ReadOnlyServiceImpl<UnsubscribeReason, Integer>
        implements UnsubscribeReasonService<Integer> {
    private static Logger logger = Logger.getLogger(UnsubscribeReasonServiceImpl.class);

    /**
     * Spring fills this field by type after construction, so it stays null on an instance built
     * with new.
     */
    @Autowired
    UnsubscribeReasonDAO unsubscribeReasonDao;

    @Override
    public GenericDao<UnsubscribeReason, Integer> getDAO() {
        return unsubscribeReasonDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Override
    public List<UnsubscribeReason> getUnsubscribeReasons(List<Integer> ids) {
        // The id list reaches the DAO unchanged; this method does no filtering, ordering or
        // deduplication.
        return unsubscribeReasonDao.getUnsubscribeReasons(ids);
    }
}
