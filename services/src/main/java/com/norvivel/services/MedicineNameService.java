/*
 * Generic entity services for MedicineName, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicineName;

import java.io.Serializable;

public interface MedicineNameService<ID extends Serializable>
        extends AbstractServices<MedicineName, ID> {
}
