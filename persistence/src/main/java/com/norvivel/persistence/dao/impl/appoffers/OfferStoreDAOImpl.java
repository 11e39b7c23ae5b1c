/*
 * Reads which offers a profile has read, from OfferStore rows. The list orders by row id. The
 * check counts rows for the profile and offer pair and returns true when at least one exists. In
 * that check the offer id is bound as an int value.
 */
package com.norvivel.persistence.dao.impl.appoffers;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.appoffers.OfferStoreDAO;
import com.norvivel.persistence.models.appoffers.OfferStore;

@Repository
public class OfferStoreDAOImpl extends GenericDaoHibernateImpl<OfferStore, Long> implements OfferStoreDAO {

    public List<OfferStore> getReadOffers(long profileId) {
        return getCurrentSession().createQuery("from OfferStore o where o.profileId = :profile order by o.id", OfferStore.class)
                .setParameter("profile", profileId).list();
    }

    public boolean hasReadOffer(long profileId, long offerId) {
        return getCurrentSession().createQuery("select count(o) from OfferStore o where o.profileId = :profile and o.offerId = :offer", Long.class)
                .setParameter("profile", profileId).setParameter("offer", (int) offerId).uniqueResult() > 0;
    }
}
