/*
 * Generic entity services for MedicalSpeciality, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicalSpeciality;

import java.io.Serializable;

public interface MedicalSpecialityService<ID extends Serializable>
        extends AbstractServices<MedicalSpeciality, ID> {
}
