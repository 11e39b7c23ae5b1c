/*
 * Builds a table of site configuration per TPC from one "<id>_tpcsite.xml" S3 object for each TPC
 * that TpcService lists. init() parses all of them into a fresh table. The synchronized reload()
 * parses only files whose last-modified date is new or changed, and merges them over the existing
 * entries. Lookups read the table directly and return null for TPCs that have no loaded file.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.tpc.site.xml.Tpcsite;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.TPCSiteService;
import com.norvivel.services.TpcService;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("TPCSiteService")
public class TPCSiteServiceImpl extends TPCEnv implements TPCSiteService {
	@Autowired
	private TpcService tpcService;

	private static Logger logger = Logger.getLogger(TPCSiteServiceImpl.class);
	private JAXBContext tpcContext;
	private Unmarshaller tpcUnmarshaller;
	private Hashtable<Integer, Tpcsite> tpcConfig = new Hashtable<>();
	/**
	 * Last parsed file date per TPC id. It is consulted by reload() to skip files that have not
	 * changed.
	 */
	private Hashtable<Integer, Date> modifyDate = new Hashtable<>();

	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
			Hashtable<Integer, Tpcsite> config = getConfiguration(false, false);
			// An empty result, for example when no file could be read, leads to one more full pass
			// before the table is installed.
			if (config.size() == 0) {
				config = getConfiguration(true, false);
			}
			tpcConfig = config;
		} catch (Exception e) {
			logger.error("In init();", e);
		}
	}

	/**
	 * Reads one object per listed TPC and collects the parsed ones. Each file is handled in its
	 * own try, so one bad file does not stop the others. With checkModification true, only files
	 * with no stored date or a differing date are included.
	 */
	private Hashtable<Integer, Tpcsite> getConfiguration(boolean isDefault, boolean checkModification) {
		final Hashtable<Integer, Tpcsite> tmpTpcConfig = new Hashtable<>();
		final List<Tpc> tpcs = tpcService.getAllTPCs();
		for (final Tpc tpc : tpcs) {
			S3Object obj = null;
			final String fname = tpc.getId() + "_tpcsite.xml";
			try {
				obj = conn.getObject(TPCBucketName, fname);
				final Date lastModify = obj.getObjectMetadata().getLastModified();
				// When checkModification is false, the first test alone is true, so every readable
				// file is parsed.
				if (!checkModification
						|| modifyDate.get(tpc.getId()) == null
						|| (checkModification && !modifyDate.get(tpc.getId()).equals(lastModify))) {

					logger.warn("Reloading "+TPCBucketName+"/"+ fname + " file ...");
					tpcContext = JAXBContext.newInstance(Tpcsite.class);
					tpcUnmarshaller = tpcContext.createUnmarshaller();
					final Tpcsite tpclist_new = (Tpcsite) tpcUnmarshaller.unmarshal(obj.getObjectContent());
					tmpTpcConfig.put(tpc.getId(), tpclist_new);
					modifyDate.put(tpc.getId(), lastModify);
				}
				obj.close();
			} catch (final Exception e) {
				// Unlike the server variant, failures are logged in both modes.
				logger.error("The file "+fname+" not found or cannot be opened. Embedded: "+e.getMessage());
			} finally {
				if (obj != null) {
					try {
						obj.close();
					} catch (final Exception ee) {
						logger.error(ee);
					}
				}
			}
		}
		return tmpTpcConfig;
	}

	@Override
	public synchronized void reload() {
		final Hashtable<Integer, Tpcsite> tmpTpcConfig = getConfiguration(false, true);
		// Entries for unchanged or unreadable files stay as they were. Nothing is removed.
		for (final Integer id : tmpTpcConfig.keySet()) {
			tpcConfig.put(id, tmpTpcConfig.get(id));
		}
	}

	@Override
	public Tpcsite getTpcSiteConfiguration(int tpcId) {
		return tpcConfig.get(tpcId);
	}
}
