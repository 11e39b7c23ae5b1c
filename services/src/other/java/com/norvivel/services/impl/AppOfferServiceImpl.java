/*
 * Keeps an in-memory table of app offers read from one Excel workbook per TPC and answers lookups
 * by TPC id and phenotype MIM number. load runs after construction and can run again: it fetches
 * each TPC's workbook from the offers bucket, turns every sheet into a list of offers keyed by the
 * condition's resolved MIM number, and then swaps the whole table in at once. Lookups fall back to
 * the group master MIM number when a MIM number has no offers of its own, and the per-profile
 * lookup also marks each offer read or unread from the profile's stored read records.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.appoffers.AppOffer;
import com.norvivel.persistence.models.appoffers.OfferStore;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.persistence.models.xml.PhenotypeMap;
import com.norvivel.persistence.models.xml.PhenotypeMapList;
import com.norvivel.services.AppOfferService;
import com.norvivel.services.ConditionGeneMaintenanceService;
import com.norvivel.services.OfferStoreService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("AppOfferService")
public class AppOfferServiceImpl extends ExcelService implements AppOfferService {

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(AppOfferServiceImpl.class);
	public static final String RESOURCE_FILE_NAME = "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "AppOffers.xlsx";
	private String appOffersBucketName = "norvivel-appoffers-dev";
	@Autowired
	private TpcService tpcService;
	@Autowired
	private TPCGroupsService groupService;
	@Autowired
	private ConditionGeneMaintenanceService condService;
	@Autowired
	private OfferStoreService<Long> offerStoreService;
	// TPC id ----> Phenotype MIM Number ----> Offers
	private Hashtable<Integer, Hashtable<Integer, List<AppOffer>>> model = new Hashtable<Integer, Hashtable<Integer, List<AppOffer>>>();

	public String getAppOffersBucketName() {
		return appOffersBucketName;
	}

	public void setAppOffersBucketName(String appOffersBucketName) {
		this.appOffersBucketName = appOffersBucketName;
	}

	@Override
	public List<AppOffer> getOffers(int tpcId, long profileId, int phenotypeMimNumber) {
		// Read records are fetched before the TPC check, so they are loaded even when the TPC has
		// no offers.
		List<OfferStore> offerStores = offerStoreService.getReadOffers(profileId);
		Hashtable<Integer, List<AppOffer>> res = model.get(tpcId);
		if (res == null)
			return new ArrayList<>();
		List<AppOffer> targets = res.get(phenotypeMimNumber);
		if (targets == null || targets.isEmpty()) {
			// For example, MIM 100 has no sheet of its own but groupService maps it to master 200,
			// so the offers stored under 200 are used.
			targets = res.get(groupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
		}
		
		// The cached offers are shared by every caller, so the profile's read flags go on copies.
		if (targets != null)
			targets = targets.stream().map(AppOffer::new).collect(Collectors.toList());
		// targets can still be null when neither MIM number has offers; setReadFlag accepts null
		// and null is returned, while an unknown TPC gives an empty list.
		setReadFlag(targets, offerStores);
		return targets;
	}

	@Override
	public List<AppOffer> getOffers(int tpcId, int phenotypeMimNumber) {
		Hashtable<Integer, List<AppOffer>> res = model.get(tpcId);
		if (res == null)
			return new ArrayList<>();
		
		List<AppOffer> targets = res.get(phenotypeMimNumber);
		if (targets == null || targets.isEmpty()) {
			targets = res.get(groupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
		}
		
		// Returns the cached list itself, not a copy, and may be null like the per-profile lookup.
		return targets;
	}
	
	/**
	 * Marks an offer read exactly when some OfferStore carries its id; with no targets nothing
	 * happens, and with no read records every offer is marked unread. Each offer scans the whole
	 * store list.
	 */
	private void setReadFlag(List<AppOffer> targets, List<OfferStore> offerStores) {
		if (targets != null && offerStores != null && targets.size() > 0 && offerStores.size() > 0)
		{
			for (AppOffer offer: targets)
			{
				int ofid = offer.getId();
				Optional<OfferStore> matchingObjects = offerStores.stream().
						filter(p -> p.getOfferId() == ofid).	
						findFirst();
						
				OfferStore store = matchingObjects.orElse(null);
				if (store != null)
				{
					offer.setRead(true);
				} else
				{
					offer.setRead(false);
				}
			}						
		}else
		{
			if (targets != null)
			{
				for (AppOffer offer: targets)
				{
					offer.setRead (false);
				}
			}
		}
	}
	

	@Override
	@PostConstruct
	public void load() {
		// Built aside and assigned at the end, so lookups see the old table until the new one is
		// complete; a TPC whose workbook fails to load is left out of the new table.
		Hashtable<Integer, Hashtable<Integer, List<AppOffer>>> tempmodel = new Hashtable<Integer, Hashtable<Integer, List<AppOffer>>>();
		List<Tpc> tpcs = tpcService.getAllTPCs();
		for (Tpc tpc : tpcs) {
			URL fileUrl = null;
			try {
				
				// TPC 7 reads 7_AppOffers.xlsx; a TPC id of 0 or below reads AppOffers.xlsx.
				fileUrl = generateLink(appOffersBucketName, tpc.getId() > 0 ? tpc.getId() + "_" + URL_SUFFIX : URL_SUFFIX);

				Hashtable<Integer, List<AppOffer>> newData = loadData(fileUrl.toExternalForm(), tpc.getId());
				tempmodel.put(tpc.getId(), newData);
			} catch (Exception e) {
				logger.error("The file " + fileUrl + " not found or cannot be opened. Skip.");
			}
		}
		// Save loaded data
		model = tempmodel;
	}

	// Each sheet of the workbook holds the offers of one condition (or condition group),
	// the sheet name being the condition name
	private Hashtable<Integer, List<AppOffer>> loadData(String URL, int tpcId) throws Exception {
		// The workbook is closed in finally even when reading a sheet throws, and the exception
		// then reaches load, which skips that TPC.
		Hashtable<Integer, List<AppOffer>> targetsCollection = new Hashtable<Integer, List<AppOffer>>();
		Workbook wb = openExcel(URL);
		try {
			Iterator<Sheet> iter = wb.iterator();
			while (iter.hasNext()) {
				List<Row> rowValues = new ArrayList<Row>();
				Sheet sheet1 = iter.next();
				String condName = sheet1.getSheetName();
				for (Row row : sheet1) {
					// First Row is Header
					if (row.getRowNum() == 0)
						continue;
					rowValues.add(row);
				}
				calculateRows(tpcId, condName, rowValues, targetsCollection);
			}
		} finally {
			close(wb);
		}
		return targetsCollection;
	}

	// Resolves the condition's MIM number (group master first, then condition) and stores its offers under it
	private void calculateRows(int tpcId, String condName, List<Row> rowValues,
			Hashtable<Integer, List<AppOffer>> targetsCollection) {

		// Stays 0 when neither a group with a nonzero master nor a condition of that name is
		// found, so those offers are stored under key 0.
		int phenotypeMimNumber = 0;
		Group gr = groupService.getGroupByName(condName, tpcId);
		if (gr != null)
			phenotypeMimNumber = gr.getMasterMimNumber();
		// this is not the group
		if (phenotypeMimNumber == 0) {
			PhenotypeMapList condList = condService.getConditionsByName(condName, tpcId);
			if (condList != null && condList.getPhenotypeMap().size() > 0) {
				phenotypeMimNumber = ((PhenotypeMap) condList.getPhenotypeMap().get(0)).getPhenotypeMimNumber();
			}
		}

		ArrayList<AppOffer> condData = new ArrayList<AppOffer>();

		for (Row row : rowValues) {
			AppOffer ao = new AppOffer();
			// Columns are id, query, result and picture; a row lacking id, query or result is
			// dropped, while the picture may be empty.
			Integer id = getFormatedValue(row.getCell(0), new Integer(0));
			String offerQuery = getFormatedValue(row.getCell(1), new String());
			String offerResult = getFormatedValue(row.getCell(2), new String());
			String offerPicture = getFormatedValue(row.getCell(3), new String());

			if (id == null || offerQuery == null || offerResult == null || offerQuery.isEmpty()
					|| offerResult.isEmpty()) {
				continue;
			}
			ao.setId(id);
			ao.setOfferQuery(offerQuery);
			ao.setOfferResult(offerResult);
			ao.setOfferPicture(offerPicture);
			condData.add(ao);
		}
		if (condData.size() > 0) {
			// A sheet with no usable rows adds nothing, and two sheets resolving to the same MIM
			// number leave only the later one's offers.
			targetsCollection.put(phenotypeMimNumber, condData);
		}
	}

	@Override
	public void setReadOffer(long profileId, int offerId) {
		// Delegates storage of the read record to offerStoreService; the cached offers are not
		// touched.
		offerStoreService.setReadOffer(profileId, offerId);
	}

	@Override
	public String getURLSuffix() {
		return URL_SUFFIX;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

}
