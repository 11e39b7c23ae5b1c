/*
 * Generic entity services for MedicalProcedure, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicalProcedure;

import java.io.Serializable;

public interface MedicalProcedureService<ID extends Serializable>
        extends AbstractServices<MedicalProcedure, ID> {
}
