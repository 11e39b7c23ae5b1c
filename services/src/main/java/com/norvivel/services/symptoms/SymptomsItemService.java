/*
 * Declares a SymptomsItem service with no members beyond AbstractServices, keyed by a
 * caller-chosen serializable ID type.
 */
package com.norvivel.services.symptoms;

import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.AbstractServices;

import java.io.Serializable;

public interface SymptomsItemService<ID extends Serializable> extends AbstractServices<SymptomsItem,ID> {

}
