/*
 * Aggregates medicine tags on stories for charts and for the numbers shown beside one medicine.
 * The per-condition methods hand their HQL, the TPC id and the condition numbers to chartRows,
 * with a tpc of -1 meaning every TPC. getTopMedicinesAcrossAllConditions queries directly and has
 * no condition filter. The last two methods share OTHERS_REVIEWS, which limits counting to other
 * profiles' stories in one TPC that tag the named medicine.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicineNameDAO;
import com.norvivel.persistence.models.story.MedicineName;

@Repository
public class MedicineNameDAOImpl extends GenericDaoHibernateImpl<MedicineName, Long> implements MedicineNameDAO {

    public List<Object[]> getMedicineSplitByCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Most-mentioned medicine first; equal counts are ordered by name.
        return chartRows("select count(s.id), mn.name from Story s join s.storyTag t join t.medicine m join m.medicineName mn"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by mn.name order by count(s.id) desc, mn.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getRatedMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // effect is compared with the text '0', so entries whose effect is '0' drop out of the
        // rows.
        return chartRows("select count(s.id), mn.name, m.effect from Story s join s.storyTag t join t.medicine m join m.medicineName mn"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and m.effect <> '0' group by mn.name, m.effect order by mn.name, m.effect", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getReasonMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(s.id), mn.name, r.name from Story s join s.storyTag t join t.medicine m join m.medicineName mn join m.whyitgiven w join w.reason r"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by mn.name, r.name order by mn.name, r.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getSideEffectMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(s.id), mn.name, se.name from Story s join s.storyTag t join t.medicine m join m.medicineName mn join m.sideEffect se"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by mn.name, se.name order by mn.name, se.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getSymptomsMedicinesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Same joins as getReasonMedicinesPerCondition with the columns swapped, so rows are
        // grouped and ordered by reason first.
        return chartRows("select count(s.id), r.name, mn.name from Story s join s.storyTag t join t.medicine m join m.medicineName mn join m.whyitgiven w join w.reason r"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by r.name, mn.name order by r.name, mn.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getTopMedicinesAcrossAllConditions(int tpcId) {
        // Rows are count, medicine name and condition number, one per medicine and condition.
        return getCurrentSession().createQuery("select count(s.id), mn.name, s.phenotypeMimNumber from Story s join s.storyTag t join t.medicine m join m.medicineName mn"
                + " where :tpc = -1 or s.tpcId = :tpc group by mn.name, s.phenotypeMimNumber order by mn.name, s.phenotypeMimNumber", Object[].class)
                .setParameter("tpc", tpcId).list();
    }

    /**
     * Leaves out the stories of the asking profile. It binds :tpc, :conds, :p and :name, which
     * every query built on it must supply.
     */
    private static final String OTHERS_REVIEWS = " from Story s join s.storyTag t join t.medicine m where s.tpcId = :tpc"
            + " and s.phenotypeMimNumber in (:conds) and s.profile.id <> :p and m.medicineName.name = :name";

    /** Ratings "0" and empty ones are left out; 0 when there is none. */
    public double getAverageRatedMedicineInCondition(int tpcId, long profileId, String medicineName, int[] phenotypeMimNumbers) {
        // effect is cast to double before averaging. For example, effects '3', '5' and '0' average
        // to 4.0, since the '0' is excluded.
        Double avg = query("select avg(cast(m.effect as double))" + OTHERS_REVIEWS
                + " and m.effect is not null and m.effect <> '0' and m.effect <> ''", Double.class,
                "tpc", tpcId, "conds", phenotypeMimNumbers, "p", profileId, "name", medicineName).uniqueResult();
        // avg over no rows is null, which becomes 0.
        return avg == null ? 0 : avg;
    }

    /** 0 when there is no such review. */
    public double getSideEffectPercentForMedicineInCondition(int tpcId, long profileId, String medicineName, String sideEffectName, int[] phenotypeMimNumbers) {
        Object[] params = {"tpc", tpcId, "conds", phenotypeMimNumbers, "p", profileId, "name", medicineName, "effect", sideEffectName};
        // Stories are counted once each, even when the join matches several medicine rows.
        long all = query("select count(distinct s.id)" + OTHERS_REVIEWS, Long.class, params).uniqueResult();
        // No reviews of the medicine gives 0 instead of dividing by zero.
        if (all == 0) {
            return 0;
        }
        // For example, 3 of 12 stories naming the side effect gives 25.0.
        return 100.0 * query("select count(distinct s.id)" + OTHERS_REVIEWS
                + " and exists (select e.id from m.sideEffect e where e.name = :effect)", Long.class, params).uniqueResult() / all;
    }
}
