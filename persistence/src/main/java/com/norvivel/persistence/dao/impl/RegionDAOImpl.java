package com.norvivel.persistence.dao.impl;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.RegionDAO;
import com.norvivel.persistence.models.Region;

@Repository
public class RegionDAOImpl extends GenericDaoHibernateImpl<Region, Integer> implements RegionDAO {
}
