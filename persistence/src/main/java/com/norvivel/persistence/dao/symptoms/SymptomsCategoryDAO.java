/*
 * Repository contract for SymptomCategory entities keyed by Integer, adding nothing to GenericDao.
 */
package com.norvivel.persistence.dao.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.symptoms.SymptomCategory;

public interface SymptomsCategoryDAO extends GenericDao<SymptomCategory, Integer> {
}
