/*
 * Builds chart rows of ratings from stories tagged with medical pros, counted per medical
 * facility, per healthcare professional or per procedure. Each row is the story count, the name
 * and the rating, grouped and ordered by name and then rating. The HQL goes to chartRows with the
 * TPC id and the condition numbers.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MedicalProsDAO;
import com.norvivel.persistence.models.story.MedicalPros;

@Repository
public class MedicalProsDAOImpl extends GenericDaoHibernateImpl<MedicalPros, Long> implements MedicalProsDAO {

    public List<Object[]> getRatedMedicalFacilityPerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // A tpc of -1 turns the TPC test off, so every TPC is counted. Ratings of 0 or less are
        // left out, and the inner join drops pros with no facility.
        return chartRows("select count(s.id), f.name, mp.rating from Story s join s.storyTag t join t.medicalPros mp join mp.medicalFacility f"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and mp.rating > 0 group by f.name, mp.rating order by f.name, mp.rating", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getRatedMedicalHealthCarePerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // Entries with no healthcareProfessional are skipped, as are unrated ones.
        return chartRows("select count(s.id), mp.healthcareProfessional, mp.rating from Story s join s.storyTag t join t.medicalPros mp"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and mp.healthcareProfessional is not null and mp.rating > 0"
                + " group by mp.healthcareProfessional, mp.rating order by mp.healthcareProfessional, mp.rating", tpcId, phenotypeMimNumbers);
    }

    public List<Object[]> getMedicalProcedurePerCondition(int tpcId, int[] phenotypeMimNumbers) {
        // The inner join on medicalProcedure drops pros that have no procedure.
        return chartRows("select count(s.id), pr.name, mp.rating from Story s join s.storyTag t join t.medicalPros mp join mp.medicalProcedure pr"
                + " where s.phenotypeMimNumber in (:mims) and (:tpc = -1 or s.tpcId = :tpc) and mp.rating > 0 group by pr.name, mp.rating order by pr.name, mp.rating", tpcId, phenotypeMimNumbers);
    }
}
