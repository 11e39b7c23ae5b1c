package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.LocationDAO;
import com.norvivel.persistence.models.Location;

@Repository
public class LocationDAOImpl extends GenericDaoHibernateImpl<Location, Integer> implements LocationDAO {

    public List<Object[]> getLocationSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
