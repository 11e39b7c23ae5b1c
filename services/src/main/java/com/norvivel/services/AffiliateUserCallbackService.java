/*
 * Service for AffiliateUserCallback entities built on AbstractServices, adding no methods of its
 * own.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.affiliate.AffiliateUserCallback;

import java.io.Serializable;

public interface AffiliateUserCallbackService <ID extends Serializable> extends AbstractServices<AffiliateUserCallback, ID> {}
