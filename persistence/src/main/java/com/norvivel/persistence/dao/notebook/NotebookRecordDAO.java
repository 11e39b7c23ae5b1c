package com.norvivel.persistence.dao.notebook;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notebook.NotebookRecord;
import com.norvivel.persistence.models.notebook.NotebookTypeEnum;

public interface NotebookRecordDAO extends GenericDao<NotebookRecord, Long> {

    /** The profile's notebook records, oldest first. */
    List<NotebookRecord> getRecords(long profileId);

    /** The profile's notebook records of that type, oldest first. */
    List<NotebookRecord> getRecordsByType(long profileId, NotebookTypeEnum type);

    /** Whether the profile has any notebook record. */
    boolean hasRecords(long profileId);
}
