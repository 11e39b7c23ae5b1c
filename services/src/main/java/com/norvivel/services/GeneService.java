/*
 * Extends the generic entity services for Gene with adding a Gene to, or removing it from, a
 * Conditions entity.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Gene;

import java.io.Serializable;

public interface GeneService<ID extends Serializable> extends AbstractServices<Gene, ID> {
    void addGene(Conditions condition, Gene gene);
    void removeGene(Conditions condition, Gene gene);
}
