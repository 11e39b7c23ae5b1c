package com.norvivel.persistence.customdaosupport;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;

/**
 * Data access common to every entity: T is the entity type, ID the type of its identifier.
 * Every call runs in the transaction of the caller's current session.
 */
public interface GenericDao<T, ID extends Serializable> {

    T create(T entity);

    void update(T entity);

    T merge(T entity);

    void saveOrUpdate(T entity);

    void delete(T entity);

    void deleteAll();

    void refresh(T entity);

    void flush();

    T findById(ID id);

    List<T> findByIds(List<ID> ids);

    List<T> findAll();

    /** Matches the non-null, non-zero properties of the example; ids and associations are ignored. */
    List<T> findByExample(T example);

    T findUniqueResultByExample(T example);

    /** Distinct values of one property of the entity class; all of them or the first 20. */
    List getAutoCompleteField(Class entityClass, String field, boolean showAll);

    Session getCurrentSession();

    /** A new session that the caller closes. */
    Session createSession();
}
