/*
 * Declares OfferStore access, generic over a Serializable ID type: a read check, a list of read
 * offers for a profile, and setReadOffer.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appoffers.OfferStore;

import java.io.Serializable;
import java.util.List;

public interface OfferStoreService<ID extends Serializable> extends AbstractServices<OfferStore, ID> {

    boolean hasReadOffer(long profileId, long appOfferId);
    
    List<OfferStore> getReadOffers(long profileId);
    
    /**
     * appOfferId is an int here but a long in hasReadOffer, so callers may need to widen or narrow
     * it.
     */
    void setReadOffer(long profileId, int appOfferId);
}
