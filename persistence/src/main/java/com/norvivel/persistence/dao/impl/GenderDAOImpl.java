package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.GenderDAO;
import com.norvivel.persistence.models.Gender;

@Repository
public class GenderDAOImpl extends GenericDaoHibernateImpl<Gender, Integer> implements GenderDAO {

    public List<Object[]> getGenderSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
