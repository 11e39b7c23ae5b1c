package com.norvivel.persistence.dao.impl;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.RaceDAO;
import com.norvivel.persistence.models.Race;

@Repository
public class RaceDAOImpl extends GenericDaoHibernateImpl<Race, Integer> implements RaceDAO {

    public List<Object[]> getRaceSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
