/*
 * Lists a profile's ClinicalTrialSend rows in id order through the current Hibernate session. It
 * can return all of them, only the unexpired ones, or only the liked ones.
 */
package com.norvivel.persistence.dao.impl.clinicaltrial;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.clinicaltrial.ClinicalTrialSendDAO;
import com.norvivel.persistence.models.clinicaltrial.ClinicalTrialSend;

@Repository
public class ClinicalTrialSendDAOImpl extends GenericDaoHibernateImpl<ClinicalTrialSend, Long> implements ClinicalTrialSendDAO {

    public List<ClinicalTrialSend> getAllClinicalTrialSend(long profileId, boolean containExpires) {
        // With containExpires true the expiry is not looked at. Otherwise a row is kept when it
        // has no expiry or one strictly later than the time of the call, so a row expiring at that
        // exact moment is left out.
        if (containExpires) {
            return getCurrentSession().createQuery("from ClinicalTrialSend c where c.profileId = :profile order by c.id", ClinicalTrialSend.class)
                    .setParameter("profile", profileId).list();
        }
        return getCurrentSession().createQuery("from ClinicalTrialSend c where c.profileId = :profile"
                + " and (c.expires is null or c.expires > :now) order by c.id", ClinicalTrialSend.class)
                .setParameter("profile", profileId).setParameter("now", new Timestamp(System.currentTimeMillis())).list();
    }

    public List<ClinicalTrialSend> getFavoriteClinicalTrialSend(long profileId) {
        // Only liked rows are returned, with no expiry check, so a liked row that has expired
        // still comes back.
        return getCurrentSession().createQuery("from ClinicalTrialSend c where c.profileId = :profile and c.liked = true order by c.id", ClinicalTrialSend.class)
                .setParameter("profile", profileId).list();
    }
}
