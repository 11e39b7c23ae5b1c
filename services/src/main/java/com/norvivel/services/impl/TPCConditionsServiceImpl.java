/*
 * Loads the TPC conditions XML from the S3 bucket into one in-memory TpcHaveConditions and answers
 * lookups from it. init() runs the parent setup and then a first reload(). reload() reads the
 * object's last-modified date and parses the file again only when that date differs from the
 * stored modifyDate, replacing the list as a whole. A failed read is logged and the previous list
 * is kept.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.tpc.conditions.xml.TPCRef;
import com.norvivel.persistence.models.tpc.conditions.xml.TpcHaveConditions;
import com.norvivel.services.TPCConditionsService;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("TPCConditionsService")
public class TPCConditionsServiceImpl extends TPCEnv implements TPCConditionsService {
	private static Logger logger = Logger.getLogger(TPCConditionsServiceImpl.class);
	private JAXBContext tpcContext;
	private Unmarshaller tpcUnmarshaller;
	private TpcHaveConditions tpcConditionsList = new TpcHaveConditions(); // empty until a file is read, also when the first reload() fails
	/**
	 * Last-modified date of the file that was last parsed. It is null until the first successful
	 * parse, so the first reload() always parses.
	 */
	private Date modifyDate;
	
	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
			reload();
		} catch (Exception e) {
			logger.error("In init();", e);
			tpcConditionsList = new TpcHaveConditions(); // to prevent null pointer
		}
	}

	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		// The object is fetched on every call, even when it has not changed. try-with-resources
		// closes it on every path.
		try (final S3Object obj = conn.getObject(TPCBucketName, "tpcconditions.xml")) {
			final Date lastModify = obj.getObjectMetadata().getLastModified();

			if (modifyDate == null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading "+TPCBucketName+"/tpcconditions.xml file ...");
				tpcContext = JAXBContext.newInstance(TpcHaveConditions.class);
				tpcUnmarshaller = tpcContext.createUnmarshaller();
				// The file is parsed into a local first. If unmarshalling throws, the field and
				// modifyDate keep their old values, so the next reload() tries again.
				final TpcHaveConditions tpclist_new = (TpcHaveConditions) tpcUnmarshaller.unmarshal(obj.getObjectContent()); 
				tpcConditionsList = tpclist_new;
				modifyDate = lastModify;
				logger.warn("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (final Exception e) {
			logger.error("In reload();", e);
		}
	} 


	
	
	@Override
	public List<TPCRef> getAllTPCs() {
		return tpcConditionsList.getTpcref();
	}

	@Override
	public TPCRef getTPCById(int tpcId) {
		// Linear scan that returns the first entry with a matching id. It returns null when no
		// entry matches, including when the list is empty.
		final Optional<TPCRef> tpcr = tpcConditionsList.getTpcref().stream().filter(c -> c.getId() == tpcId).findFirst();
		return tpcr.isPresent() ? tpcr.get() : null;
	}
}
