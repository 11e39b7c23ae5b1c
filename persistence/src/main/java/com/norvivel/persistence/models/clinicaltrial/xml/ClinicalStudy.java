/*
 * Reads a clinical study document with JAXB field access and keeps only the id, the brief title
 * and the overall status. The nested IdInfo mirrors the id_info element, so the trial id is
 * reached through getIdInfo().getNctId(). When that element is absent, getIdInfo returns null.
 */
package com.norvivel.persistence.models.clinicaltrial.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A study as the ClinicalTrials.gov service gives it ({@code /ct2/show/<id>?displayxml=true}):
 * {@code <clinical_study><id_info><nct_id>NCT...</nct_id></id_info><brief_title>...</brief_title>
 * <overall_status>...</overall_status>...</clinical_study>}; other elements are ignored.
 */
@XmlRootElement(name = "clinical_study")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClinicalStudy {

    @XmlElement(name = "id_info")
    private IdInfo idInfo;

    @XmlElement(name = "brief_title")
    private String briefTitle;

    @XmlElement(name = "overall_status")
    private String overallStatus;

    public IdInfo getIdInfo() {
        return idInfo;
    }

    public String getBriefTitle() {
        return briefTitle;
    }

    public String getOverallStatus() {
        return overallStatus;
    }

    /**
     * Declared static so that JAXB can create it without an outer ClinicalStudy instance.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class IdInfo {

        @XmlElement(name = "nct_id")
        private String nctId;

        public String getNctId() {
            return nctId;
        }
    }
}
