/*
 * Read-only service for Like entities, adding nothing to ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.Like;

import java.io.Serializable;

public interface LikeService<ID extends Serializable>
        extends ReadOnlyServices<Like, ID> {

}
