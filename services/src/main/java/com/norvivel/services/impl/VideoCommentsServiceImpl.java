/*
 * Spring service for video comments keyed by Long, whose transactions join the caller's or start a
 * new one and allow writes. It gives BaseServiceImpl its DAO and logger. It adds two per-video
 * queries, a comment count and the comment list, both passed straight to VideoCommentsDAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.VideoCommentsDAO;
import com.norvivel.persistence.models.VideoComment;
import com.norvivel.services.VideoCommentsService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("videoCommentsService")
public class VideoCommentsServiceImpl extends BaseServiceImpl<VideoComment, Long> implements VideoCommentsService<Long> {

    @Autowired
    private VideoCommentsDAO videoCommentsDao;

    private static Logger logger = Logger.getLogger(VideoCommentsServiceImpl.class);

    @Override
    public GenericDao<VideoComment, Long> getDAO() {
        return videoCommentsDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Override
    public long getCommentsCount(int videoKey) {
        // The count comes from a separate DAO call, so it matches getComments(videoKey).size()
        // only when nothing changes between the two calls.
        return videoCommentsDao.getCommentsCount(videoKey);
    }

    @Override
    public List<VideoComment> getComments(int videoKey) {
        // The video key is the only filter passed down; ordering and visibility of the comments
        // are decided by the DAO.
        return videoCommentsDao.getComments(videoKey);
    }
}
