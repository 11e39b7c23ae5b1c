package com.norvivel.persistence.dao;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Region;

public interface RegionDAO extends GenericDao<Region, Integer> {
}
