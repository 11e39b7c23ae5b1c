/*
 * Repository contract for Unsubscribe entities keyed by Long; GenericDao only.
 */
package com.norvivel.persistence.dao.unsubscribe;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.unsubscribe.Unsubscribe;

public interface UnsubscribeDAO extends GenericDao<Unsubscribe, Long> {
}
