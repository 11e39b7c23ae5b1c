/*
 * Exposes Event storage as a Spring bean: the inherited BaseServiceImpl operations reach EventDAO
 * only through getDAO, and the profile query hands its profile id and start and end timestamps
 * unchanged to that same DAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.events.EventDAO;
import com.norvivel.persistence.models.events.Event;
import com.norvivel.services.EventService;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Event CRUD comes from BaseServiceImpl through getDAO.
 */
@Service("EventServiceImpl")
public class EventServiceImpl extends BaseServiceImpl<Event, Long> implements
		EventService<Long> {

	private static Logger logger = Logger.getLogger(EventServiceImpl.class);

	/**
	 * Field injection leaves this null until Spring wires the bean, so getDAO and
	 * getEventsByProfileId only work after wiring.
	 */
	@Autowired
	 private EventDAO eventDao;
	
	@Override
	public GenericDao<Event, Long> getDAO() {
		return eventDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public List<Event> getEventsByProfileId(long profileId, Timestamp start,
			Timestamp end) {
		// Range handling for start and end is entirely the DAO's.
		return eventDao.getEventsByProfileId(profileId,start, end);
	}
	
}
