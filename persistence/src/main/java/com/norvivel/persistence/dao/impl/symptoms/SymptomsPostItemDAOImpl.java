/*
 * Reads symptom post items attached to stories through storyTag → symptomsPost → symptomsPostItems
 * and reports reason names and chart counts. The three chart methods pass HQL to the inherited
 * chartRows, where a tpcId of -1 means any TPC. getSymptomsNames instead runs its own query and
 * always filters on TPC.
 */
package com.norvivel.persistence.dao.impl.symptoms;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.symptoms.SymptomsPostItemDAO;
import com.norvivel.persistence.models.story.SymptomsPostItem;

@Repository
public class SymptomsPostItemDAOImpl extends GenericDaoHibernateImpl<SymptomsPostItem, Long> implements SymptomsPostItemDAO {

    public List<String> getSymptomsNames(int tpcId, int[] phenotypeMimNumbers) {
        // A null or empty mim array returns an empty list without querying.
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<String>();
        }
        // There is no -1 shortcut here: a tpcId of -1 only matches stories whose tpcId is stored
        // as -1. The distinct reason names are sorted alphabetically.
        return getCurrentSession().createQuery("select distinct r.name from Story s join s.storyTag t join t.symptomsPost sp"
                + " join sp.symptomsPostItems i join i.reason r where s.tpcId = :tpc and s.phenotypeMimNumber in (:mims)"
                + " order by r.name", String.class)
                .setParameter("tpc", tpcId).setParameterList("mims", ints(phenotypeMimNumbers)).list();
    }

    public List<Object[]> getSymptomsNamesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Rows are [item count, reason name], sorted by count descending, then name.
        return chartRows("select count(i.id), r.name from Story s join s.storyTag t join t.symptomsPost sp join sp.symptomsPostItems i join i.reason r"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by r.name order by count(i.id) desc, r.name", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getSymptomsAgePerCondition(int tpcId, int[] phenotypeMimNumbers, String symptomName) {
        // Onset age is the difference of calendar years only, so a birthday late in one year with
        // onset early in the next gives 1. Rows missing either date are dropped, as are rows whose
        // onset year falls before the birth year. A null symptomName is bound as '' which, like an
        // empty name, disables the name filter.
        return chartRows("select count(i.id), year(i.onsetDate) - year(p.birthday) from Story s join s.storyTag t join t.symptomsPost sp join sp.symptomsPostItems i join i.reason r join s.profile p"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and (:name = '' or r.name = :name)"
                + " and i.onsetDate is not null and p.birthday is not null and year(i.onsetDate) >= year(p.birthday)"
                + " group by year(i.onsetDate) - year(p.birthday) order by year(i.onsetDate) - year(p.birthday)",
                tpcId, phenotypeMimNumbers, "name", symptomName == null ? "" : symptomName);
    }

    public List<Object[]> getSymptomsProgressionPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Rows are [item count, reason name, state name], one per reason/state pair, sorted by
        // reason name, then state name.
        return chartRows("select count(i.id), r.name, st.name from Story s join s.storyTag t join t.symptomsPost sp join sp.symptomsPostItems i join i.reason r join i.state st"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) group by r.name, st.name order by r.name, st.name", tpcId, phenotypeMimNumbers);
    }
}
