/*
 * Generic entity services for Mutation, plus adding a Mutation to a Gene and deleting a Mutation
 * from a Gene.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Gene;
import com.norvivel.persistence.models.Mutation;

import java.io.Serializable;

public interface MutationService<ID extends Serializable> extends AbstractServices<Mutation, ID> {
    void addMutation(Gene gene, Mutation mutation);
    void deleteMutation(Gene gene, Mutation mutation);
	
}
