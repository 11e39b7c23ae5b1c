/*
 * Repository contract for story CommentLike entities with Long ids; GenericDao only.
 */
package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.CommentLike;

public interface CommentLikeDAO extends GenericDao<CommentLike, Long> {
}
