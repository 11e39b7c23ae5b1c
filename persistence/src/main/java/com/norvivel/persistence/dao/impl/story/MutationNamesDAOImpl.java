/*
 * Suggests mutation names of one condition that start with the typed text, each name once and in
 * name order.
 */
package com.norvivel.persistence.dao.impl.story;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.story.MutationNamesDAO;
import com.norvivel.persistence.models.story.MutationNames;

@Repository
public class MutationNamesDAOImpl extends GenericDaoHibernateImpl<MutationNames, Integer> implements MutationNamesDAO {

    public List<String> findByName(String name, int phenotypeMimNumber) {
        // Lowercasing both sides makes the prefix match case-insensitive. A null name becomes just
        // % and matches every name, and any % or _ typed in acts as a wildcard.
        String prefix = (name == null ? "" : name.toLowerCase()) + "%";
        return getCurrentSession().createQuery("select distinct m.name from MutationNames m where m.phenotypeMimNumber = :mim"
                + " and lower(m.name) like :prefix order by m.name", String.class)
                .setParameter("mim", phenotypeMimNumber).setParameter("prefix", prefix).list();
    }
}
