/*
 * Lists a profile's item names from TopItemsPerProfile rows, highest count first, through the
 * current Hibernate session.
 */
package com.norvivel.persistence.dao.impl.view;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.view.TopItemsPerProfileDAO;
import com.norvivel.persistence.models.view.TopItemsPerProfile;

@Repository
public class TopItemsPerProfileDAOImpl extends GenericDaoHibernateImpl<TopItemsPerProfile, Long> implements TopItemsPerProfileDAO {

    public List<String> getItemsNamesByProfileId(long profileId) {
        // Nothing is grouped, so a name held in several of the profile's rows comes back once per
        // row; equal counts sort by name.
        return getCurrentSession().createQuery("select t.itemName from TopItemsPerProfile t where t.profileId = :profile"
                + " order by t.itemCount desc, t.itemName", String.class)
                .setParameter("profile", profileId).list();
    }
}
