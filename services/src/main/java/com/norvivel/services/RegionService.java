/*
 * Declares read-only lookup of the Region records that belong to a given country id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Region;

import java.io.Serializable;
import java.util.List;

public interface RegionService<ID extends Serializable> extends ReadOnlyServices<Region,ID> {
    public List<Region> getRegionsByCountryId(Integer countryId);
}
