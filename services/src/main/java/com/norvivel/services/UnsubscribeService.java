/*
 * Declares the generic service contract for Unsubscribe entities, keyed by a serializable ID.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.unsubscribe.Unsubscribe;

import java.io.Serializable;

public interface UnsubscribeService<ID extends Serializable> extends
		AbstractServices<Unsubscribe, ID> {	
		
}
