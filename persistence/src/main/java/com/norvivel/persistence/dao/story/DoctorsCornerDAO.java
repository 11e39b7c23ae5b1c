/*
 * Repository contract for DoctorsCorner entities keyed by Long, with only GenericDao's operations.
 */
package com.norvivel.persistence.dao.story;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.DoctorsCorner;

public interface DoctorsCornerDAO extends GenericDao<DoctorsCorner, Long> {
}
