package com.norvivel.persistence.dao.story;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.story.MutationNames;

public interface MutationNamesDAO extends GenericDao<MutationNames, Integer> {

    /** The mutation names stored for the condition that start with name, ignoring case, sorted. */
    List<String> findByName(String name, int phenotypeMimNumber);
}
