/*
 * Generic entity services for MedicalFacility, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicalFacility;

import java.io.Serializable;

public interface MedicalFacilityService<ID extends Serializable>
        extends AbstractServices<MedicalFacility, ID> {
}
