package com.norvivel.persistence.dao.events;

import java.sql.Timestamp;
import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.events.Event;

public interface EventDAO extends GenericDao<Event, Long> {

    /** The profile's events from start to finish inclusive, in time order. */
    List<Event> getEventsByProfileId(long profileId, Timestamp start, Timestamp finish);
}
