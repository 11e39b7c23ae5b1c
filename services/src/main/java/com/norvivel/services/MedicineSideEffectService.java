/*
 * Generic entity services for MedicineSideEffect, with no members beyond those of
 * AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.story.MedicineSideEffect;

import java.io.Serializable;

public interface MedicineSideEffectService<ID extends Serializable>
        extends AbstractServices<MedicineSideEffect, ID> {
}
