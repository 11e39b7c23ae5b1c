/*
 * Every write goes straight to the DAO returned by getDAO(), inside a read-write transaction that
 * joins any transaction already running.
 */
package com.norvivel.services.impl;

import com.norvivel.services.AbstractServices;

import java.io.Serializable;

import org.hibernate.Criteria;
import org.hibernate.criterion.Example;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The writes of AbstractServices over the DAO that the subclass hands out in getDAO(); add runs
 * afterCreateHook once the entity is inserted.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
public abstract class BaseServiceImpl<T, ID extends Serializable> extends ReadOnlyServiceImpl<T, ID>
        implements AbstractServices<T, ID> {

    public T add(T entity) {
        getDAO().create(entity);
        afterCreateHook(entity);
        return entity;
    }

    /**
     * add runs first, so the hook has run before the flush; the flush then sends the pending SQL
     * within the open transaction without committing, so generated ids and constraint errors show
     * up at this call.
     */
    public T add(T entity, boolean immediate) {
        add(entity);
        if (immediate) {
            getDAO().flush();
        }
        return entity;
    }

    public void update(T entity) {
        getDAO().update(entity);
    }

    public void remove(T entity) {
        getDAO().delete(entity);
    }

    /**
     * Issues one DAO delete per element, in array order; a null array throws NullPointerException.
     */
    public void delete(T[] entities) {
        for (T entity : entities) {
            getDAO().delete(entity);
        }
    }

    public void deleteAll() {
        getDAO().deleteAll();
    }

    public void merge(T entity) {
        getDAO().merge(entity);
    }

    public void saveOrupdate(T entity) {
        getDAO().saveOrUpdate(entity);
    }

    public void refresh(T entity) {
        getDAO().refresh(entity);
    }

    /**
     * Does nothing here; subclasses override it, and it runs in the same transaction as the
     * create.
     */
    public void afterCreateHook(T entity) {
    }

    /**
     * Example.create ignores null properties, and excludeZeroes also drops numeric properties
     * equal to zero, so an unset primitive such as an int left at 0 does not filter. The result is
     * the sub-criteria rooted at rootFieldName, not the criteria passed in.
     */
    public <X> Criteria createCriteriaByExample(Criteria criteria, String rootFieldName, X example, String... ignoreProperties) {
        Example byExample = Example.create(example).excludeZeroes();
        for (String property : ignoreProperties) {
            byExample.excludeProperty(property);
        }
        return criteria.createCriteria(rootFieldName).add(byExample);
    }

    public <X> Criteria newCriteria(X entity) {
        // Uses the DAO's current session, so it needs an open session.
        return getDAO().getCurrentSession().createCriteria(entity.getClass());
    }
}
