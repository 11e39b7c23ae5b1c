/*
 * Service contract for VideoComment entities that adds counting and listing the comments for a
 * given int id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.VideoComment;

import java.io.Serializable;
import java.util.List;

public interface VideoCommentsService<ID extends Serializable> extends AbstractServices<VideoComment, ID> {

	long getCommentsCount(int id);

	List<VideoComment> getComments(int id);

}
