/*
 * Provides chart counts of profile symptoms for a set of conditions and passes the HQL to the
 * inherited chartRows with tpcId and the mim numbers.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomsDAO;
import com.norvivel.persistence.models.symptoms.Symptoms;

@Repository
public class SymptomsDAOImpl extends GenericDaoHibernateImpl<Symptoms, Integer> implements SymptomsDAO {

    /**
     * Rows are [count, symptom item name]. The count is of distinct profiles, so a profile whose
     * conditions match two mims counts once. The user is left-joined, so profiles without a user
     * still count when tpc is -1. Sorted by count descending, then name.
     */
    public List<Object[]> getSymptomsSplitInCondition(int tpcId, int[] phenotypeMimNumbers) {
        return chartRows("select count(distinct p.id), si.name from Symptoms sy join sy.symptomsItem si join sy.profile p join p.conditions c left join p.user u"
                + " where c.phenotypeMimNumber in (:mims) and (:tpc = -1 or u.tpcId = :tpc) group by si.name order by count(distinct p.id) desc, si.name", tpcId, phenotypeMimNumbers);
    }
}
