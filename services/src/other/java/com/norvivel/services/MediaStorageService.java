/*
 * Generic entity services for Media, plus paged listings by condition, by condition and age, and
 * by condition and Location, and a findAll overload keyed by a long comment id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Location;
import com.norvivel.persistence.models.Media;

import java.io.Serializable;
import java.util.List;

public interface MediaStorageService<ID extends Serializable>
        extends AbstractServices<Media, ID> {

    //media
    List<Media> findAll(long commentId);

    List<Media> findAllByCondition(int conditionId, int start, int limit);

    /**
     * Takes dayStart where the other paged finders take start, plus a separate int
     * conditionIndicator.
     */
    List<Media> findByConditionAndAge(int conditionId, int age, int dayStart, int limit, int conditionIndicator);

    List<Media> findByConditionAndLocation(int conditionId, Location location, int start, int limit);

}
