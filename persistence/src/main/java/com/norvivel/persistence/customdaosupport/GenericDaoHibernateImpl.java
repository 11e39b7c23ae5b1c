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
        List<Integer> list = new ArrayList<Integer>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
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
        return (T) getCurrentSession().merge(entity);
    }

    public void saveOrUpdate(T entity) {
        getCurrentSession().saveOrUpdate(entity);
    }

    public void delete(T entity) {
        getCurrentSession().delete(entity);
    }

    public void deleteAll() {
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
        return id == null ? null : getCurrentSession().get(type, id);
    }

    @SuppressWarnings("unchecked")
    public List<T> findByIds(List<ID> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<T>();
        }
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
