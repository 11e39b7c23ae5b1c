/*
 * Supplies the affiliate-user-callback DAO and a class logger to BaseServiceImpl through its two
 * overrides, so that generic base class works on AffiliateUserCallback entities keyed by Long.
 * Every public method runs in a read-write transaction, joining one already open or starting a new
 * one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.affiliate.AffiliateUserCallbackDAO;
import com.norvivel.persistence.models.affiliate.AffiliateUserCallback;
import com.norvivel.services.AffiliateUserCallbackService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
@Service("AffiliateUserCallbackService")
public class AffiliateUserCallbackServiceImpl extends BaseServiceImpl <AffiliateUserCallback,Long> implements AffiliateUserCallbackService <Long>{

	/**
	 * getDAO hands out this field, which is null until Spring injects it.
	 */
	@Autowired
	private AffiliateUserCallbackDAO affiliateUserCallbackDao;
	
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(AffiliateUserCallbackServiceImpl.class);
	
	@Override
	public GenericDao<AffiliateUserCallback, Long> getDAO() 
	{		
		return affiliateUserCallbackDao;
	}

	@Override
	public Logger getServiceLogger() {
		return this.logger;
	}

	
}
