package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.models.story.MedicineName;

@Repository
public class MedicineNameDAOImpl extends GenericDaoHibernateImpl<MedicineName, Long> implements MedicineNameDAO {

    public List<Object[]> getMedicineSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getRatedMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getReasonMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getSideEffectMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getSymptomsMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getTopMedicinesAcrossAllConditions(int tpcId) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getAverageRatedMedicineInCondition(int tpcId, long profileId, String medicineName, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public double getSideEffectPercentForMedicineInCondition(int tpcId, long profileId, String medicineName, String sideEffectName, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
