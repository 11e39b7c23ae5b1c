package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicalProsDAO;
import com.norvivel.persistence.models.story.MedicalPros;

@Repository
public class MedicalProsDAOImpl extends GenericDaoHibernateImpl<MedicalPros, Long> implements MedicalProsDAO {

    public List<Object[]> getRatedMedicalFacilityPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getRatedMedicalHealthCarePerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getMedicalProcedurePerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
