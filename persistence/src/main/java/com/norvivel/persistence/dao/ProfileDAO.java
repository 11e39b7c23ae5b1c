package com.norvivel.persistence.dao;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Profile;

public interface ProfileDAO extends GenericDao<Profile, Long> {
}
