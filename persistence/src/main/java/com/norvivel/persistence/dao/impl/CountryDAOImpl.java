package com.norvivel.persistence.dao.impl;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.CountryDAO;
import com.norvivel.persistence.models.Country;

@Repository
public class CountryDAOImpl extends GenericDaoHibernateImpl<Country, Integer> implements CountryDAO {
}
