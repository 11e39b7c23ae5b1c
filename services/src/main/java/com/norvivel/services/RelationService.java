/*
 * Read-only service for Relation entities, adding nothing to ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Relation;

import java.io.Serializable;

public interface RelationService<ID extends Serializable>
        extends ReadOnlyServices<Relation, ID> {
}
