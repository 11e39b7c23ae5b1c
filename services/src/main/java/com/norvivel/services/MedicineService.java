/*
 * Medicine service built on AbstractServices with no extra methods.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.Medicine;

import java.io.Serializable;

public interface MedicineService<ID extends Serializable> extends AbstractServices<Medicine, ID>
{
}
