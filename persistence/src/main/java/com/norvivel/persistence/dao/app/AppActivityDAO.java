/*
 * Data access for AppActivity with only the generic methods.
 */
package com.norvivel.persistence.dao.app;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.appactivity.AppActivity;

public interface AppActivityDAO extends GenericDao<AppActivity, Long> {
}
