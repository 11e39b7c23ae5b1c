/*
 * Repository contract for story Like entities keyed by Long; GenericDao only.
 */
package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.Like;

public interface LikeDAO extends GenericDao<Like, Long> {
}
