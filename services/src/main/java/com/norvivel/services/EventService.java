/*
 * Event service on AbstractServices, adding a lookup of one profile's events between a start and
 * finish timestamp.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.events.Event;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public interface EventService<ID extends Serializable> extends AbstractServices<Event, ID>
{
	List<Event> getEventsByProfileId(long profileId, Timestamp start, Timestamp finish);
}
