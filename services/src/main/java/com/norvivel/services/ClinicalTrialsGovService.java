/*
 * Declares operations on ClinicalStudy data held per condition: loading it, fetching a study by
 * condition and id, computing trials to send for all profiles or one, and notifying on story ids.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.clinicaltrial.xml.ClinicalStudy;

import java.util.List;

public interface ClinicalTrialsGovService  {
    ClinicalStudy getById(int conditionId,String id);
    public void calculateAndAddCTsForSending();
    void loadClinicalTrialData(int conditionId);
    void calculateAndAddCTsForSendingPerProfile(Profile profile);
    void notifyCreate(List<Long> storyIDs);
}
