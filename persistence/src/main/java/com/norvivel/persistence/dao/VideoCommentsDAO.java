package com.norvivel.persistence.dao;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.VideoComment;

public interface VideoCommentsDAO extends GenericDao<VideoComment, Long> {

    /** The number of comments on the video. */
    long getCommentsCount(int videoId);

    /** The comments on the video, oldest first. */
    List<VideoComment> getComments(int videoId);
}
