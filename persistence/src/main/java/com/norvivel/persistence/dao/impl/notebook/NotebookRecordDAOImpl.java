/*
 * Reads a profile's notebook records, oldest first, either all of them or those of one book type,
 * and tells whether the profile has any.
 */
package com.norvivel.persistence.dao.impl.notebook;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notebook.NotebookRecordDAO;
import com.norvivel.persistence.models.notebook.NotebookRecord;
import com.norvivel.persistence.models.notebook.NotebookTypeEnum;

@Repository
public class NotebookRecordDAOImpl extends GenericDaoHibernateImpl<NotebookRecord, Long> implements NotebookRecordDAO {

    public List<NotebookRecord> getRecords(long profileId) {
        // Ordered by createTime, with id breaking ties so records with equal times keep a fixed
        // order.
        return getCurrentSession().createQuery("from NotebookRecord r where r.ownerProfileId = :profile order by r.createTime, r.id", NotebookRecord.class)
                .setParameter("profile", profileId).list();
    }

    public List<NotebookRecord> getRecordsByType(long profileId, NotebookTypeEnum type) {
        // Same order as getRecords, narrowed to the given bookType.
        return getCurrentSession().createQuery("from NotebookRecord r where r.ownerProfileId = :profile and r.bookType = :type"
                + " order by r.createTime, r.id", NotebookRecord.class)
                .setParameter("profile", profileId).setParameter("type", type).list();
    }

    public boolean hasRecords(long profileId) {
        // count yields exactly one Long even when nothing matches, so the comparison unboxes a
        // value; zero records gives false.
        return getCurrentSession().createQuery("select count(r) from NotebookRecord r where r.ownerProfileId = :profile", Long.class)
                .setParameter("profile", profileId).uniqueResult() > 0;
    }
}
