/*
 * Builds a table of server settings per TPC, read from one "<id>_tpcserver.xml" object for each
 * TPC that TpcService lists. init() parses every file into a new table. reload() parses only files
 * that have no stored date or whose date differs, then merges them into the live table. A TPC
 * whose file is missing or unreadable has no entry, so getTpcServer gives null and
 * isGraphAggregated gives false for it.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.tpc.server.TpcServer;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.TPCServerService;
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
@Service("TPCServerService")
public class TPCServerServiceImpl extends TPCEnv implements TPCServerService {
	@Autowired
	private TpcService tpcService;

	private static Logger logger = Logger.getLogger(TPCServerServiceImpl.class);
	private JAXBContext tpcContext;
	private Unmarshaller tpcUnmarshaller;
	private Hashtable<Integer, TpcServer> tpcConfig = new Hashtable<>();
	/**
	 * Per TPC id, the last-modified date of the file last parsed for that id. It persists across
	 * reloads and decides which files reload() parses again.
	 */
	private Hashtable<Integer, Date> modifyDate = new Hashtable<>();

	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
			Hashtable<Integer, TpcServer> config = getConfiguration(false, false);
			if (config.size() == 0) {
				config = getConfiguration(true, false);
			}
			// The live table is replaced only after a full pass has returned.
			tpcConfig = config;
		} catch (Exception e) {
			logger.error("In init();", e);
		}
	}

	/**
	 * Returns only the TPCs parsed in this pass. With checkModification false, every file that can
	 * be read is parsed. With it true, a file is parsed only if its id has no stored date or the
	 * date differs; for example, TPC 3 whose S3 date equals its stored date is left out of the
	 * result.
	 */
	private Hashtable<Integer, TpcServer> getConfiguration(boolean isDefault, boolean checkModification) {
		final Hashtable<Integer, TpcServer> tmpTpcConfig = new Hashtable<>();
		final List<Tpc> tpcs = tpcService.getAllTPCs();
		for (final Tpc tpc : tpcs) {
			S3Object obj = null;
			final String fname = tpc.getId() + "_tpcserver.xml";
			try {
				obj = conn.getObject(TPCBucketName, fname);
				final Date lastModify = obj.getObjectMetadata().getLastModified();
				if (!checkModification
						|| modifyDate.get(tpc.getId()) == null
						|| (checkModification && !modifyDate.get(tpc.getId()).equals(lastModify))) {

					logger.warn("Reloading "+TPCBucketName+"/"+ fname + " file ...");
					tpcContext = JAXBContext.newInstance(TpcServer.class);
					tpcUnmarshaller = tpcContext.createUnmarshaller();
					final TpcServer tpclist_new = (TpcServer) tpcUnmarshaller.unmarshal(obj.getObjectContent());
					tmpTpcConfig.put(tpc.getId(), tpclist_new);
					modifyDate.put(tpc.getId(), lastModify);
				}
				obj.close();
			} catch (final Exception e) {
				// During reload() (checkModification true), failed reads are not logged, so a file
				// missing at that point goes unreported.
				if (!checkModification) {
					logger.error("The file "+fname+" not found or cannot be opened. Embedded: "+e.getMessage());
				}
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
	public void reload() {
		final Hashtable<Integer, TpcServer> tmpTpcConfig = getConfiguration(false, true);
		// Merge only: TPCs whose file was unchanged or failed keep their existing entry, and no
		// entry is ever removed.
		for (final Integer id : tmpTpcConfig.keySet()) {
			tpcConfig.put(id, tmpTpcConfig.get(id));
		}
	}

	@Override
	public TpcServer getTpcServer(int tpcId) {
		return tpcConfig.get(tpcId);
	}

	@Override
	public boolean isGraphAggregated(int tpcId){
		TpcServer server =tpcConfig.get(tpcId);
		// No file was ever loaded for this id.
		if (server == null) {
			return false;
		}
		return server.isGraphsAggregation();
	}
}
