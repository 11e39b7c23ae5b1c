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
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<String>();
        }
        return getCurrentSession().createQuery("select distinct r.name from Story s join s.storyTag t join t.symptomsPost sp"
                + " join sp.symptomsPostItems i join i.reason r where s.tpcId = :tpc and s.phenotypeMimNumber in (:mims)"
                + " order by r.name", String.class)
                .setParameter("tpc", tpcId).setParameterList("mims", ints(phenotypeMimNumbers)).list();
    }

    public List<Object[]> getSymptomsNamesPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getSymptomsAgePerCondition(int tpcId, int[] phenotypeMimNumbers, String symptomName) {
        throw new UnsupportedOperationException("not written yet");
    }

    public List<Object[]> getSymptomsProgressionPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        throw new UnsupportedOperationException("not written yet");
    }
}
