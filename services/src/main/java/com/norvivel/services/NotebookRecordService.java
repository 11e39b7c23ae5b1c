/*
 * Declares NotebookRecord access for a profile, generic over a Serializable ID type. It can list
 * all records or those of one NotebookTypeEnum, and test whether any exist. Generic methods store,
 * read, test and fetch records whose value has a type T that the caller chooses.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notebook.NotebookRecord;
import com.norvivel.persistence.models.notebook.NotebookTypeEnum;

import java.io.Serializable;
import java.util.List;

public interface NotebookRecordService<ID extends Serializable> extends AbstractServices<NotebookRecord, ID> {

    List<NotebookRecord> getRecords(long profileId);

    /**
     * The profile argument is a long, like profileId in getRecords, even though it has a different
     * name.
     */
    List<NotebookRecord> getRecordsByType(long profile, NotebookTypeEnum type);

    /**
     * Gives a boolean answer instead of returning the records that getRecords would.
     */
    boolean hasRecords(long profileId);

    <T> NotebookRecord addRecordByType(long profile,
                                       int recordType,
                                       T value,
                                       String title,
                                       String description,
                                       NotebookTypeEnum type);

    <T> T getValue(NotebookRecord record, Class<T> valueType);

    <T> boolean exist(long profile, NotebookTypeEnum type, T value);

    <T> NotebookRecord getRecord(long profile, Integer recordType, NotebookTypeEnum type, T value, String title, String description);
}
