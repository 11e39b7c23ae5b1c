/*
 * Records and looks up which app offers a profile has read, passing each query to the injected
 * offer DAO. setReadOffer first asks the DAO whether the pair exists and creates a row only when
 * it does not, so a call for a pair already recorded adds nothing. Both steps run in the
 * read-write transaction that the class annotation opens or joins.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.appoffers.OfferStoreDAO;
import com.norvivel.persistence.models.appoffers.OfferStore;
import com.norvivel.services.OfferStoreService;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/** The app offers each profile has read. */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("OfferStoreService")
public class OfferStoreServiceImpl extends BaseServiceImpl<OfferStore, Long> implements OfferStoreService<Long> {
	private static Logger logger = Logger.getLogger(OfferStoreServiceImpl.class);

	@Autowired
	private OfferStoreDAO offerStoreDao;

	@Override
	public boolean hasReadOffer(long profileId, long appOfferId) {
		return offerStoreDao.hasReadOffer(profileId, appOfferId);
	}

	@Override
	public List<OfferStore> getReadOffers(long profileId) {
		return offerStoreDao.getReadOffers(profileId);
	}

	/** Records the offer as read by the profile, once. */
	@Override
	public void setReadOffer(long profileId, int appOfferId) {
		// The int offer id widens to long for this check and is stored through setOfferId.
		if (!offerStoreDao.hasReadOffer(profileId, appOfferId)) {
			OfferStore store = new OfferStore();
			store.setProfileId(profileId);
			store.setOfferId(appOfferId);
			// The read time is the server clock when this call runs, not when the offer was shown.
			store.setReadTime(new Timestamp(System.currentTimeMillis()));
			offerStoreDao.create(store);
		}
	}

	/**
	 * The inherited operations of the base class reach the offer store through this DAO.
	 */
	@Override
	public GenericDao<OfferStore, Long> getDAO() {
		return offerStoreDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
}
