package com.norvivel.persistence.dao.appoffers;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.appoffers.OfferStore;

public interface OfferStoreDAO extends GenericDao<OfferStore, Long> {

    /** The offers the profile has read, in the order read. */
    List<OfferStore> getReadOffers(long profileId);

    /** Whether the profile has read the offer. */
    boolean hasReadOffer(long profileId, long offerId);
}
