/*
 * Declares a no-argument reload, an AppOffer list lookup keyed by tpcId, profileId and
 * conditionId, and setReadOffer for a profile and offer.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appoffers.AppOffer;

import java.util.List;

public interface AppOfferService {

    void reloadData();

    List<AppOffer> getOffers(int tpcId, long profileId, int conditionId);

    void setReadOffer(long profileId, int appOfferId);

}
