/*
 * Declares the write side of the generic entity service contract, layered on the lookups of
 * ReadOnlyServices, plus Hibernate Criteria builders for query-by-example.
 */
package com.norvivel.services;

import java.io.Serializable;

import org.hibernate.Criteria;

public interface AbstractServices<T, ID extends Serializable>
        extends ReadOnlyServices<T, ID> {

    T add(T entity);
    
    T add(T entity, boolean immediate);

    void update(T entity);
    
    void remove(T entity);
    
    /**
     * Takes an array of entities, where remove takes a single one.
     */
    void delete(T[] entities);

    void deleteAll();
    
    void merge(T entity);
    
    void saveOrupdate(T entity);
    
    void refresh(T entity);
    
    void afterCreateHook(T entity);
    
    <T> Criteria createCriteriaByExample(Criteria criteria, String rootFieldName, T example, String... ignoreProperties);
    
    <T> Criteria newCriteria(T entity);
    
}
