/*
 * Repository contract for Medicine entities keyed by Long; GenericDao only.
 */
package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.Medicine;

public interface MedicineDAO extends GenericDao<Medicine, Long> {
}
