/*
 * Finds the notebook owned by a profile through the current Hibernate session.
 */
package com.norvivel.persistence.dao.impl.notebook;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notebook.NotebookDAO;
import com.norvivel.persistence.models.notebook.Notebook;

@Repository
public class NotebookDAOImpl extends GenericDaoHibernateImpl<Notebook, Long> implements NotebookDAO {

    public Notebook findNotebook(long profileId) {
        // If the profile owns more than one notebook, the one with the lowest id is returned; null
        // when it owns none.
        return getCurrentSession().createQuery("from Notebook n where n.ownerProfileId = :profile order by n.id", Notebook.class)
                .setParameter("profile", profileId).setMaxResults(1).uniqueResult();
    }
}
