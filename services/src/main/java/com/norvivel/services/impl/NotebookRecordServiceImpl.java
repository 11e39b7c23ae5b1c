/*
 * Stores and looks up notebook records for a profile. Each record type names one field of
 * NotebookRecord that holds its payload: addRecordByType, exist and getRecord write the payload
 * into that field on a fresh record by direct field access, set the owner and other keys, and then
 * query with findByExample. getValue reads the same field back. Listing records and checking
 * whether a profile has any go straight to the injected DAO, which getDAO also returns for the
 * inherited base-class code.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notebook.NotebookRecordDAO;
import com.norvivel.persistence.models.notebook.NotebookRecord;
import com.norvivel.persistence.models.notebook.NotebookTypeEnum;
import com.norvivel.services.NotebookRecordService;

import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.PropertyAccessor;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-write transaction and joins one that is already open.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "NotebookRecordService")
public class NotebookRecordServiceImpl extends BaseServiceImpl<NotebookRecord, Long> implements NotebookRecordService<Long>{

	private static Logger logger = Logger.getLogger(NotebookRecordServiceImpl.class);

	@Autowired
	private NotebookRecordDAO notebookRecord;



	@Override
	public List<NotebookRecord> getRecords (long profileId) {
		return notebookRecord.getRecords(profileId);
	}

	@Override
	public List<NotebookRecord> getRecordsByType (long profile, NotebookTypeEnum type) {
		return notebookRecord.getRecordsByType(profile, type);
	}

	@Override
	public boolean hasRecords(long profile) {
		return notebookRecord.hasRecords(profile);
	}

	@Override
	public <T> NotebookRecord addRecordByType(long profileId, int phenotypeMimNumber, T record, String additional1, String additional2, NotebookTypeEnum type) {
		NotebookRecord newRec = new NotebookRecord();
		final PropertyAccessor myAccessor = PropertyAccessorFactory.forDirectFieldAccess(newRec);
		 myAccessor.setPropertyValue(type.getProperty(), type.getEmbeddedClass().cast(record));
		 newRec.setBookType(type);
		 newRec.setOwnerProfileId(profileId);
		 newRec.setPhenotypeMimNumber(phenotypeMimNumber);
		 newRec.setAdditional1(additional1);
		 newRec.setAdditional2(additional2);
		 // The duplicate check matches on payload, type, owner, phenotype number and both
		 // additional strings. Create time is set only after this check, so the timestamp plays no
		 // part in the match.
		 if (findByExample(newRec).size() > 0)
			 throw new RuntimeException("Notebook Record already exist. " + newRec);
		 newRec.setCreateTime(new Timestamp(System.currentTimeMillis()));
		 return this.add(newRec);
	}

	@Override
	public GenericDao<NotebookRecord, Long> getDAO() {
		return notebookRecord;
	}


	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public <T> T getValue(NotebookRecord rec, Class<T> cls) {
		 // Reads the field named by the record's own book type. The final cast throws
		 // ClassCastException when cls does not match the stored value.
		 final PropertyAccessor myAccessor = PropertyAccessorFactory.forDirectFieldAccess(rec);
		 Object val = myAccessor.getPropertyValue(rec.getBookType().getProperty());
		 return cls.cast(val);
	}

	@Override
	public <T> boolean exist(long profileId, NotebookTypeEnum type, T value) {
		NotebookRecord newRec = new NotebookRecord();
		final PropertyAccessor myAccessor = PropertyAccessorFactory.forDirectFieldAccess(newRec);
		 myAccessor.setPropertyValue(type.getProperty(), type.getEmbeddedClass().cast(value));
		 newRec.setBookType(type);
		 newRec.setOwnerProfileId(profileId);
		// Only payload, type and owner are set on the probe, so a match is found whatever
		// phenotype number or additional strings the stored record has.
		if (findByExample(newRec).size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public <T> NotebookRecord getRecord(long profileId, Integer phenotypeMimNumber, NotebookTypeEnum type, T record, String additional1, String additional2) {
		NotebookRecord newRec = new NotebookRecord();
		final PropertyAccessor myAccessor = PropertyAccessorFactory.forDirectFieldAccess(newRec);
		 myAccessor.setPropertyValue(type.getProperty(), type.getEmbeddedClass().cast(record));
		 newRec.setBookType(type);
		 newRec.setOwnerProfileId(profileId);
		 // A null phenotype number or null/empty additional strings leave those fields unset on
		 // the probe instead of writing them.
		 if (phenotypeMimNumber != null)
			 newRec.setPhenotypeMimNumber(phenotypeMimNumber);
		 if (additional1 != null && !additional1.isEmpty())
			newRec.setAdditional1(additional1);
		 if (additional2 != null && !additional2.isEmpty())
			newRec.setAdditional2(additional2);
		 // When several records match, only the first one in the returned list is given back; null
		 // means no match.
		 List<NotebookRecord> records = findByExample(newRec);
		 if (records.size() > 0)
			 return records.get(0);
		 else
			 return null;
	}

}
