/*
 * Generic entity services for Reason, adding nothing to AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.Reason;

import java.io.Serializable;

public interface ReasonService<ID extends Serializable>
        extends AbstractServices<Reason, ID> {
}
