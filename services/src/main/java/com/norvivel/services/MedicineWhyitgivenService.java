/*
 * Service type for MedicineWhyitgiven that adds no members, inheriting all operations from
 * AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicineWhyitgiven;

import java.io.Serializable;

public interface MedicineWhyitgivenService<ID extends Serializable> extends AbstractServices<MedicineWhyitgiven, ID> {

}
