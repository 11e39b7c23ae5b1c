/*
 * Serves country lookups from an in-memory list, behind a lazily created singleton. Callers must
 * call init with a CountryDAO before querying, which loads the list once. Until then, every query
 * returns null rather than an empty list. All lookups scan that same list, and findAll hands out
 * the list itself.
 */
package com.norvivel.services.utils;

import com.norvivel.persistence.dao.CountryDAO;
import com.norvivel.persistence.dao.RegionDAO;
import com.norvivel.persistence.models.Country;
import com.norvivel.services.CountryService;

import java.util.ArrayList;
import java.util.List;

public class LocationDataModel implements CountryService<Integer> {

    private static LocationDataModel instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LocationDataModel getInstance() {
        if (instance == null) {
            instance = new LocationDataModel();
        }
        return instance;
    }

    private LocationDataModel() {

    }

    /**
     * Null means not yet loaded.
     */
    private List<Country> countries = null;

    public void init(CountryDAO countryDao) {
        this.countries = countryDao.findAll();
    }

    public void init(RegionDAO regionDao) {
    }


    public List<Country> findAll() {
        if (countries == null)
            return null;
        return countries;
    }


    public Country getByID(Integer id) {
        if (countries == null)
            return null;
        // look up by a probe object carrying only the id
        Country test = new Country();
        test.setId(id);
        // indexOf returns the first element equal to the probe under Country.equals, or -1 when
        // none matches, which yields null.
        int index = countries.indexOf(test);
        if (index > -1) {
            return countries.get(index);
        }
        return null;
    }

    public List<Country> getCountryByName(String name) {
        if (countries == null)
            return null;
        ArrayList<Country> founds=new ArrayList<Country>();
        for(Country found:countries){
            // The match ignores case, so "france" and "FRANCE" both match. No match gives an empty
            // list, not null.
            if (found.getName().equalsIgnoreCase(name))
                    founds.add(found);
        }
        return founds;
    }

    public List<Country> getCountryByCode(String code) {
        if (countries == null)
            return null;
        ArrayList<Country> founds=new ArrayList<Country>();
        for(Country found:countries){
            // Unlike the name search, this comparison is exact and case-sensitive.
            if (found.getCode().equals(code))
                founds.add(found);
        }
        return founds;
    }
}
