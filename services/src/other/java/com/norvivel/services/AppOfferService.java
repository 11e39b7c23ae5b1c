/*
 * Reloadable app offer lookups, either by table, profile and user type or by affiliate type and
 * user type, plus marking an offer as read for a profile.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appoffers.AppOffer;

import java.util.List;

public interface AppOfferService
{
	void reloadData();
	
	List<AppOffer> getOffers(int tableId,long profileId, int userType);

	void setReadOffer(long profileId, int offerId);

    List<AppOffer> getOffers(int affiliateType,int userType);
}
