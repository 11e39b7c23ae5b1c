/*
 * Data access for Gene with only the generic methods.
 */
package com.norvivel.persistence.dao;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.Gene;

public interface GeneDAO extends GenericDao<Gene, Integer> {
}
