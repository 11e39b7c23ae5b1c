package com.norvivel.persistence.dao.clinicaltrial;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.clinicaltrial.ClinicalTrialSend;

public interface ClinicalTrialSendDAO extends GenericDao<ClinicalTrialSend, Long> {

    /** The trials sent to the profile, expired ones only when containExpires, in the order sent. */
    List<ClinicalTrialSend> getAllClinicalTrialSend(long profileId, boolean containExpires);

    /** The trials sent to the profile that it liked, in the order sent. */
    List<ClinicalTrialSend> getFavoriteClinicalTrialSend(long profileId);
}
