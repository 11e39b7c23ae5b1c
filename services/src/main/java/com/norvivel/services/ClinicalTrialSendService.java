/*
 * Extends the generic entity services for ClinicalTrialSend with per-profile listings, all and
 * favourite, and a lookup of the ClinicalStudy XML model by int condition id and String trial id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.clinicaltrial.ClinicalTrialSend;
import com.norvivel.persistence.models.clinicaltrial.xml.ClinicalStudy;

import java.io.Serializable;
import java.util.List;

public interface ClinicalTrialSendService<ID extends Serializable> extends AbstractServices<ClinicalTrialSend, ID> {
    List<ClinicalTrialSend> getAllClinicalTrialSend(long profileId,boolean containExpires);
    ClinicalStudy getOriginalClinicalTrial(int conditionId, String clinicalTrialId);
    List<ClinicalTrialSend> getFavoriteClinicalTrialSend(long profileId);
}
