/*
 * Gives ReadOnlyServiceImpl a CommentLikeDAO and a logger for comment likes keyed by Long. No
 * query methods of its own are added.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.CommentLikeDAO;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.services.CommentLikeService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only transactions on a read-only base. Likes are created through CommentService.like, not
 * here.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("commentLikeService")
public class CommentLikeServiceImpl extends
      ReadOnlyServiceImpl<CommentLike, Long> implements CommentLikeService<Long> {
    @Autowired
    private CommentLikeDAO cld;
    private static Logger logger = Logger
            .getLogger(CommentLikeServiceImpl.class);

    @Override
    public GenericDao<CommentLike, Long> getDAO() {
        // The specific DAO is returned as GenericDao so the base class can work with it without
        // knowing its own type.
        return cld;
    }

    @Override
    public Logger getServiceLogger() {
        // The logger is static, so every instance returns the same one.
        return logger;
    }

}
