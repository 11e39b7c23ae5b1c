/*
 * Read-only service for Race entities, adding nothing to ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Race;

import java.io.Serializable;

public interface RaceService<ID extends Serializable>
        extends ReadOnlyServices<Race, ID> {
}
