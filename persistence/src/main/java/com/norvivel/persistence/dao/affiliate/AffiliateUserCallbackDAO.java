/*
 * Data access for AffiliateUserCallback, using only the inherited generic methods.
 */
package com.norvivel.persistence.dao.affiliate;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.affiliate.AffiliateUserCallback;

public interface AffiliateUserCallbackDAO extends GenericDao<AffiliateUserCallback, Long> {
}
