/*
 * Repository contract for SymptomState entities keyed by Long; GenericDao only.
 */
package com.norvivel.persistence.dao.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.SymptomState;

public interface SymptomStateDAO extends GenericDao<SymptomState, Long> {
}
