/*
 * Lookup contract that AbstractServices and the read-only services extend: list all, fetch by one
 * id or many, query by example, and autocomplete values for an entity field.
 */
package com.norvivel.services;

import java.io.Serializable;
import java.util.List;

public interface ReadOnlyServices<T, ID extends Serializable> {

    List<T> findAll();

    T getByID(ID id);

    List<T> getByIDs(List<ID> ids);

    List getAutoCompleteField(Class entityClass, String field, boolean showAll);
    List<T> findByExample(T entity);

	T findUniqueByExample(T entity);
}
