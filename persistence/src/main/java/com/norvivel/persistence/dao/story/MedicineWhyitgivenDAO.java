/*
 * Repository contract for MedicineWhyitgiven entities keyed by Long, adding nothing to GenericDao.
 */
package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.MedicineWhyitgiven;

public interface MedicineWhyitgivenDAO extends GenericDao<MedicineWhyitgiven, Long> {
}
