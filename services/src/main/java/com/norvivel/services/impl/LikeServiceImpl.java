/*
 * Gives callers read-only access to story likes. It hands ReadOnlyServiceImpl the injected LikeDAO
 * and this class's logger. The class-level annotation runs every public method in a read-only
 * transaction, joining one the caller already has.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.LikeDAO;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.services.LikeService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only access to story likes; likes are created through StoryService.like.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("likeService")
public class LikeServiceImpl extends ReadOnlyServiceImpl<Like, Long> implements LikeService<Long> {

    private static Logger logger = Logger.getLogger(LikeServiceImpl.class);

    @Autowired
    private LikeDAO likeDao;

    /**
     * Every inherited lookup works through the DAO returned here.
     */
    @Override
    public GenericDao<Like, Long> getDAO() {
        return likeDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }
}
