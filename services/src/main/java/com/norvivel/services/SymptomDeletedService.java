/*
 * SymptomDeleted service built on AbstractServices with no extra methods.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.symptoms.SymptomDeleted;

import java.io.Serializable;

public interface SymptomDeletedService<ID extends Serializable> extends AbstractServices<SymptomDeleted, ID>
{
}
