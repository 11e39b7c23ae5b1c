package com.norvivel.persistence.dao;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Country;

public interface CountryDAO extends GenericDao<Country, Integer> {
}
