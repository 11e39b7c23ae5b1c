/*
 * Implements the generic data access on the current Hibernate session, so each concrete DAO only
 * adds its own HQL. The constructor finds the entity class once, and criteria, findAll, findByIds
 * and the example finders all query that class. query binds name and value pairs, choosing list or
 * single binding by the value's type. chartRows puts the :tpc and :mims pairs in front of the
 * caller's pairs and hands them all to query.
 */
package com.norvivel.persistence.customdaosupport;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hibernate implementation of GenericDao; the entity class is the first type argument of the
 * subclass, e.g. {@code class ProfileDAOImpl extends GenericDaoHibernateImpl<Profile, Long>}.
 */
public abstract class GenericDaoHibernateImpl<T, ID extends Serializable> implements GenericDao<T, ID> {

    @Autowired
    private SessionFactory sessionFactory;

    private final Class<T> type;

    @SuppressWarnings("unchecked")
    protected GenericDaoHibernateImpl() {
        Class<?> c = getClass();
        // Climbs from the runtime class to the first parameterized superclass. For ProfileDAOImpl
        // that is GenericDaoHibernateImpl<Profile, Long>, which gives Profile.class; a subclass of
        // a concrete DAO climbs one level further.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        type = (Class<T>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected Class<T> getType() {
        return type;
    }

    public Session getCurrentSession() {
        return sessionFactory.getCurrentSession();
    }

    public Session createSession() {
        return sessionFactory.openSession();
    }

    /** The values as a list, for an HQL {@code in (:list)} parameter. */
    protected static List<Integer> ints(int[] values) {
        // Boxing is needed because an int[] is not an Object[] and cannot be passed to
        // setParameterList as it is.
        List<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /** The HQL query with its named parameters given as name, value pairs (those it lacks are skipped). */
    protected <R> Query<R> query(String hql, Class<R> type, Object... params) {
        Query<R> q = getCurrentSession().createQuery(hql, type);
        for (int i = 0; i < params.length; i += 2) {
            // Hibernate rejects a name the query does not declare, so dropping such pairs lets
            // several queries share one argument set.
            if (!q.getParameterMetadata().getNamedParameterNames().contains(params[i])) {
                continue;
            } else if (params[i + 1] instanceof int[]) {
                q.setParameterList((String) params[i], ints((int[]) params[i + 1]));
            } else if (params[i + 1] instanceof Object[]) {
                q.setParameterList((String) params[i], (Object[]) params[i + 1]);
            } else if (params[i + 1] instanceof List) {
                q.setParameterList((String) params[i], (List<?>) params[i + 1]);
            } else {
                q.setParameter((String) params[i], params[i + 1]);
            }
        }
        return q;
    }

    /**
     * The rows of a chart query: {@code :tpc} is bound to the TPC id (-1 = every TPC, written in
     * the HQL as {@code (:tpc = -1 or x.tpcId = :tpc)}), {@code :mims} to the condition MIM numbers,
     * and the extra arguments as name, value pairs. No MIM numbers give no rows.
     */
    protected List<Object[]> chartRows(String hql, int tpcId, int[] phenotypeMimNumbers, Object... params) {
        // Returning early means an empty array is never bound to in (:mims).
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<Object[]>();
        }
        // Four slots hold the tpc and mims pairs. With params {"from", x}, the array becomes tpc,
        // id, mims, array, from, x. A caller pair that reuses a name is bound later and replaces
        // the earlier value.
        Object[] all = new Object[params.length + 4];
        all[0] = "tpc";
        all[1] = tpcId;
        all[2] = "mims";
        all[3] = phenotypeMimNumbers;
        System.arraycopy(params, 0, all, 4, params.length);
        return query(hql, Object[].class, all).list();
    }

    protected Criteria criteria() {
        return getCurrentSession().createCriteria(type);
    }

    public T create(T entity) {
        getCurrentSession().save(entity);
        return entity;
    }

    public void update(T entity) {
        getCurrentSession().update(entity);
    }

    @SuppressWarnings("unchecked")
    public T merge(T entity) {
        // merge returns the managed copy and leaves the argument detached, so callers must keep
        // the result.
        return (T) getCurrentSession().merge(entity);
    }

    public void saveOrUpdate(T entity) {
        getCurrentSession().saveOrUpdate(entity);
    }

    public void delete(T entity) {
        getCurrentSession().delete(entity);
    }

    public void deleteAll() {
        // Deleting each loaded entity through the session lets cascades run, at the cost of one
        // select plus a delete per row.
        for (T entity : findAll()) {
            delete(entity);
        }
    }

    public void refresh(T entity) {
        getCurrentSession().refresh(entity);
    }

    public void flush() {
        getCurrentSession().flush();
    }

    public T findById(ID id) {
        // A null id gives null here, since Session.get rejects a null identifier.
        return id == null ? null : getCurrentSession().get(type, id);
    }

    @SuppressWarnings("unchecked")
    public List<T> findByIds(List<ID> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<T>();
        }
        // The identifier property name comes from the class metadata, so this works whatever the
        // id field is called.
        return criteria().add(Restrictions.in(
                getCurrentSession().getSessionFactory().getClassMetadata(type).getIdentifierPropertyName(), ids)).list();
    }

    @SuppressWarnings("unchecked")
    public List<T> findAll() {
        return criteria().list();
    }

    @SuppressWarnings("unchecked")
    public List<T> findByExample(T example) {
        return criteria().add(Example.create(example).excludeZeroes()).list();
    }

    @SuppressWarnings("unchecked")
    public T findUniqueResultByExample(T example) {
        // At most one row is read, so several matches yield one of them instead of an exception.
        // With no ordering, the database decides which one.
        List<T> found = criteria().add(Example.create(example).excludeZeroes()).setMaxResults(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    public List getAutoCompleteField(Class entityClass, String field, boolean showAll) {
        Criteria c = getCurrentSession().createCriteria(entityClass)
                .setProjection(Projections.distinct(Projections.property(field)));
        if (!showAll) {
            c.setMaxResults(20);
        }
        return c.list();
    }
}
