/*
 * Provides read operations that forward each call to whatever DAO the subclass returns from
 * getDAO. getDAO is called again on every request. The class annotation sets read-only
 * transactions with REQUIRED propagation.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.services.ReadOnlyServices;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The reads of ReadOnlyServices over the DAO that the subclass hands out in getDAO().
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public abstract class ReadOnlyServiceImpl<T, ID extends Serializable> implements ReadOnlyServices<T, ID> {

    /**
     * Every read here dereferences the result, so a subclass must return a non-null DAO.
     */
    public abstract GenericDao<T, ID> getDAO();

    public abstract Logger getServiceLogger();

    public List<T> findAll() {
        return getDAO().findAll();
    }

    public T getByID(ID id) {
        return getDAO().findById(id);
    }

    public List<T> getByIDs(List<ID> ids) {
        return getDAO().findByIds(ids);
    }

    /**
     * The raw entity class, field name and showAll flag go to the DAO unchanged.
     */
    public List getAutoCompleteField(Class entityClass, String field, boolean showAll) {
        return getDAO().getAutoCompleteField(entityClass, field, showAll);
    }

    public List<T> findByExample(T entity) {
        return getDAO().findByExample(entity);
    }

    /**
     * The DAO decides what happens when no entity or more than one entity matches the example.
     */
    public T findUniqueByExample(T entity) {
        return getDAO().findUniqueResultByExample(entity);
    }
}
