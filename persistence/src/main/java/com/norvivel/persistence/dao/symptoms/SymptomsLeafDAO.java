/*
 * Repository contract for SymptomsItem entities keyed by Integer; GenericDao only.
 */
package com.norvivel.persistence.dao.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.symptoms.SymptomsItem;

public interface SymptomsLeafDAO extends GenericDao<SymptomsItem, Integer> {
}
