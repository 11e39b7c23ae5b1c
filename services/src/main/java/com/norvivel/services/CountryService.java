/*
 * Declares read-only lookup of Country records by name or by code, on top of the generic
 * ReadOnlyServices contract.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Country;

import java.io.Serializable;
import java.util.List;

public interface CountryService<ID extends Serializable> extends ReadOnlyServices<Country,ID> {
    public List<Country> getCountryByName(String name);
    public List<Country> getCountryByCode(String name);
}
