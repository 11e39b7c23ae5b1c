/*
 * Keeps the TPC groups XML from S3 in memory as a TpcGroupsConfig, used to map a TPC id to its
 * group ids. init() calls the parent setup and then reload(). reload() parses the file again only
 * when its last-modified date has changed, and keeps the old config if the read fails. Each query
 * method first gets the int array of groups for the tpcId, then passes it with its own arguments
 * to ConditionGroupsService, which does the actual lookup.
 */
package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.tpc.groups.xml.TpcGroupsConfig;
import com.norvivel.services.ConditionGroupsService;
import com.norvivel.services.TPCGroupsService;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("TPCGroupsServiceImpl")
public class TPCGroupsServiceImpl extends TPCEnv implements TPCGroupsService {
	@Autowired
	private ConditionGroupsService groupService;
	
	private static Logger logger = Logger.getLogger(TPCGroupsServiceImpl.class);
	private JAXBContext tpcContext;
	private Unmarshaller tpcUnmarshaller;
	private TpcGroupsConfig tpcGroupsConf = new TpcGroupsConfig(); // empty until a file is read, also when the first reload() fails
	/**
	 * Last-modified date of the parsed groups file. It is null before the first success, which
	 * forces a parse.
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
			tpcGroupsConf = new TpcGroupsConfig(); // to prevent null pointer
		}
	}

	@Override
	public synchronized void reload() {
		long start = System.currentTimeMillis();
		// The date is compared before parsing, so an unchanged file is fetched but never
		// unmarshalled.
		try (final S3Object obj = conn.getObject(TPCBucketName, "tpcgroups.xml")) {
			final Date lastModify = obj.getObjectMetadata().getLastModified();

			if (modifyDate == null || !modifyDate.equals(lastModify)) {
				logger.warn("Reloading "+TPCBucketName+"/tpcgroups.xml file ...");
				tpcContext = JAXBContext.newInstance(TpcGroupsConfig.class);
				tpcUnmarshaller = tpcContext.createUnmarshaller();
				// Parsed into a local, so a malformed file leaves tpcGroupsConf and modifyDate
				// unchanged.
				final TpcGroupsConfig tpclist_new = (TpcGroupsConfig) tpcUnmarshaller.unmarshal(obj.getObjectContent()); 
				tpcGroupsConf = tpclist_new;
				modifyDate = lastModify;
				logger.warn("Reloading Time = " + (System.currentTimeMillis() - start));
			}
		} catch (final Exception e) {
			logger.error("In reload();", e);
		}
	}
	
	
	@Override
	public Group getConditionGroupByPhenotypeMimNumber(int phenotypeMimNumber, int tpcId) {
		// Uses whichever config reload() last installed. Its group array for this TPC is what
		// narrows the delegated lookup.
		int[] groups = tpcGroupsConf.getGroupsByTpc(tpcId);
		return groupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, groups);
	}

	@Override
	public int[] getArrayOfConditionsById(int conditionId, int tpcId) {
		int[] groups = tpcGroupsConf.getGroupsByTpc(tpcId);
		return groupService.getArrayOfConditionsById(conditionId, groups);
	}

	@Override
	public int getMasterMimNumber(int phenotypeMimNumber, int tpcId) {
		int[] groups = tpcGroupsConf.getGroupsByTpc(tpcId);
		return groupService.getMasterMimNumber(phenotypeMimNumber, groups);
	}

	
	@Override
	public Group getGroupByName(String groupName, int tpcId) {
		int[] groups = tpcGroupsConf.getGroupsByTpc(tpcId);
		return groupService.getGroupByName(groupName, groups);
	}
}
