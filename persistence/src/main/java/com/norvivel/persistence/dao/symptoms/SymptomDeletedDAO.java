/*
 * Repository contract for SymptomDeleted entities keyed by Long, adding nothing to GenericDao.
 */
package com.norvivel.persistence.dao.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.symptoms.SymptomDeleted;

public interface SymptomDeletedDAO extends GenericDao<SymptomDeleted, Long> {
}
