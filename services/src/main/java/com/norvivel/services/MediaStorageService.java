/*
 * Declares Media queries on top of AbstractServices, generic over a Serializable ID type: one
 * lookup by profile and three lookups by condition that each take a limit.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Location;
import com.norvivel.persistence.models.Media;

import java.io.Serializable;
import java.util.List;

public interface MediaStorageService<ID extends Serializable> extends AbstractServices<Media, ID> {
    List<Media> findAll(long profileId);

    List<Media> findAllByCondition(int conditionId, int page, int limit, int timeline);

    List<Media> findByConditionAndAge(int conditionId, int fromAge, int toAge, int format, int page, int limit);

    /**
     * Takes offset where the two condition queries above take page, and adds a Location argument.
     */
    List<Media> findByConditionAndLocation(int conditionId, int timeline, Location location, int offset, int limit);

}
