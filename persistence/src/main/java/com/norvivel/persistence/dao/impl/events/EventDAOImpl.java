/*
 * Lists a profile's events whose eventTime lies in a given window, read through the current
 * Hibernate session.
 */
package com.norvivel.persistence.dao.impl.events;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.events.EventDAO;
import com.norvivel.persistence.models.events.Event;

@Repository
public class EventDAOImpl extends GenericDaoHibernateImpl<Event, Long> implements EventDAO {

    public List<Event> getEventsByProfileId(long profileId, Timestamp start, Timestamp finish) {
        // Both bounds are inclusive, so an event at exactly start or finish is returned. Events
        // with equal eventTime come out in id order.
        return getCurrentSession().createQuery("from Event e where e.profileId = :profile and e.eventTime >= :start and e.eventTime <= :finish"
                + " order by e.eventTime, e.id", Event.class)
                .setParameter("profile", profileId).setParameter("start", start).setParameter("finish", finish).list();
    }
}
