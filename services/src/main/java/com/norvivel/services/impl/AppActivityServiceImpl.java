/*
 * Plugs the app-activity DAO and a class logger into BaseServiceImpl for AppActivity entities
 * keyed by Long, through getDAO and getServiceLogger. Public methods run in a read-write
 * transaction that joins an existing one or starts one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.app.AppActivityDAO;
import com.norvivel.persistence.models.appactivity.AppActivity;
import com.norvivel.services.AppActivityService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED,readOnly=false)
@Service("AppActivityService")
public class AppActivityServiceImpl extends BaseServiceImpl<AppActivity, Long> implements AppActivityService<Long> {
	/**
	 * Package-private field set by Spring injection; getDAO returns it as is.
	 */
	@Autowired
	AppActivityDAO appActivityDao;
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(AppActivityServiceImpl.class);
	
	

	@Override
	public GenericDao<AppActivity, Long> getDAO() {
		return appActivityDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

}
