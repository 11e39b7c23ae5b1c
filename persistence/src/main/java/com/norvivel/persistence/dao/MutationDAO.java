/*
 * Data access for Mutation with only the generic methods.
 */
package com.norvivel.persistence.dao;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Mutation;

public interface MutationDAO extends GenericDao<Mutation, Integer> {
}
