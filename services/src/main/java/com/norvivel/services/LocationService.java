/*
 * Generic entity services for Location, plus a deprecated getAllLocations that returns a single
 * Location.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Location;

import java.io.Serializable;

public interface LocationService<ID extends Serializable>
        extends AbstractServices<Location, ID> {
    @Deprecated
    public Location getAllLocations();
}
