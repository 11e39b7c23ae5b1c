/*
 * Loads tpc.xml from the bucket through the inherited conn and TPCBucketName, unmarshals it with
 * JAXB into a TpcList, and answers name and id lookups from that in-memory list. init runs after
 * construction, calling the parent init before reload so the connection exists first. reload is
 * synchronized and swaps the list in one assignment; lookups read tpcList without locking.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.persistence.models.tpc.xml.TpcList;
import com.norvivel.services.TpcService;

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
@Service("TPCService")
public class TPCServiceImpl extends TPCEnv implements TpcService {
	private static Logger logger = Logger.getLogger(TPCServiceImpl.class);
	private JAXBContext tpcContext;
	private Unmarshaller tpcUnmarshaller;
	private TpcList tpcList = new TpcList(); // empty until a file is read, also when the first reload() fails
	private Date modifyDate;
	
	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
			reload();
		} catch (Exception e) {
			logger.error("In init();", e);
			tpcList = new TpcList(); // to prevent null pointer
		}
	}

	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		try (final S3Object obj = conn.getObject(TPCBucketName, "tpc.xml")) {
			final Date lastModify = obj.getObjectMetadata().getLastModified();

			// A null modifyDate forces the first parse; after that, an unchanged last-modified
			// date skips parsing entirely.
			if (modifyDate == null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading "+TPCBucketName+"/ tpc.xml file ...");
				tpcContext = JAXBContext.newInstance(TpcList.class);
				tpcUnmarshaller = tpcContext.createUnmarshaller();
				final TpcList tpclist_new = (TpcList) tpcUnmarshaller.unmarshal(obj.getObjectContent()); 
				tpcList = tpclist_new;
				// The date is recorded only after unmarshalling succeeds, so a failed parse is
				// retried on the next reload.
				modifyDate = lastModify;
				logger.warn("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (final Exception e) {
			// Any failure, including a missing object or bad XML, is only logged; the previous
			// tpcList and modifyDate stay in place, so lookups keep serving the last good list.
			logger.error("In reload();", e);
		}
	} 

	
	
	@Override
	public List<Tpc> getAllTPCs() {
		// The TPC server and site services use this list to decide which per-TPC files to read.
		return tpcList.getTpcList();
	}

	@Override
	public int getTPCId(String urlpart) {
		// Returns -1 both for a null urlpart and when no name matches, so callers cannot tell
		// these apart.
		if (urlpart == null) {
			return -1;
		}
		// The match is exact and case-sensitive, and with duplicate names the first in file order
		// wins.
		final Optional<Tpc> opt = tpcList.getTpcList().stream().filter(c -> c.getName().equals(urlpart)).findFirst();
		final Tpc res = opt.isPresent() ? opt.get() : null;
		if (res == null) { 
			return -1; // not found
		}
		return res.getId();
	}

	@Override
	public Tpc findById(int tpcId) {
		// Returns null when no entry has this id; with duplicate ids the first in file order wins.
		final Optional<Tpc> opt = tpcList.getTpcList().stream().filter(c -> c.getId() == tpcId).findFirst();
		return opt.isPresent() ? opt.get() : null;
	}
}
