package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.hibernate.query.Query;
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

    private static final String OTHERS_REVIEWS = " from Story s join s.storyTag t join t.medicine m where s.tpcId = :tpc"
            + " and s.phenotypeMimNumber in (:conds) and s.profile.id <> :p and m.medicineName.name = :name";

    /** Ratings "0" and empty ones are left out; 0 when there is none. */
    public double getAverageRatedMedicineInCondition(int tpcId, long profileId, String medicineName, int[] phenotypeMimNumbers) {
        Double avg = getCurrentSession().createQuery("select avg(cast(m.effect as double))" + OTHERS_REVIEWS
                + " and m.effect is not null and m.effect <> '0' and m.effect <> ''", Double.class)
                .setParameter("tpc", tpcId).setParameterList("conds", ints(phenotypeMimNumbers)).setParameter("p", profileId)
                .setParameter("name", medicineName).uniqueResult();
        return avg == null ? 0 : avg;
    }

    /** 0 when there is no such review. */
    public double getSideEffectPercentForMedicineInCondition(int tpcId, long profileId, String medicineName, String sideEffectName, int[] phenotypeMimNumbers) {
        long all = othersReviews("", tpcId, profileId, medicineName, phenotypeMimNumbers).uniqueResult();
        if (all == 0) {
            return 0;
        }
        return 100.0 * othersReviews(" and exists (select e.id from m.sideEffect e where e.name = :effect)", tpcId, profileId,
                medicineName, phenotypeMimNumbers).setParameter("effect", sideEffectName).uniqueResult() / all;
    }

    private Query<Long> othersReviews(String part, int tpcId, long profileId, String medicineName, int[] phenotypeMimNumbers) {
        return getCurrentSession().createQuery("select count(distinct s.id)" + OTHERS_REVIEWS + part, Long.class)
                .setParameter("tpc", tpcId).setParameterList("conds", ints(phenotypeMimNumbers)).setParameter("p", profileId)
                .setParameter("name", medicineName);
    }
}
