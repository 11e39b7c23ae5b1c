package com.norvivel.persistence.dao.impl.symptoms;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomsDAO;
import com.norvivel.persistence.models.symptoms.Symptoms;

@Repository
public class SymptomsDAOImpl extends GenericDaoHibernateImpl<Symptoms, Integer> implements SymptomsDAO {

    public List<Object[]> getSymptomsSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
