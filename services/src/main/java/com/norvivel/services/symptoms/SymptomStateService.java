/*
 * Declares a SymptomState service that adds nothing to the generic AbstractServices contract,
 * keyed by a serializable ID.
 */
package com.norvivel.services.symptoms;

import com.norvivel.persistence.models.story.SymptomState;
import com.norvivel.services.AbstractServices;

import java.io.Serializable;

public interface SymptomStateService<ID extends Serializable> extends AbstractServices<SymptomState,ID> {
}
