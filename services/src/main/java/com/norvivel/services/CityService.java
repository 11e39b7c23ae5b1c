/*
 * Declares read-only lookup of City records, filtered either by country id alone or by country id
 * together with region id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.City;

import java.io.Serializable;
import java.util.List;

public interface CityService<ID extends Serializable> extends ReadOnlyServices<City,ID> {
    public List<City> getCitiesByCountry(Integer country_id);
    public List<City> getCitiesByCountryAndRegion(Integer country_id, Integer region_id);

}
