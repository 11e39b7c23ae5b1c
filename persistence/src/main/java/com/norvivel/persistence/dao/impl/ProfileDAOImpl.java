package com.norvivel.persistence.dao.impl;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.Profile;

@Repository
public class ProfileDAOImpl extends GenericDaoHibernateImpl<Profile, Long> implements ProfileDAO {
}
