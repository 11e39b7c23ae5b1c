/*
 * Builds an in-memory table of app offers at startup and serves it per TPC, condition and profile.
 * load() reads one spreadsheet per TPC from an S3 URL. Each sheet is named after a condition, and
 * its rows become offers filed under that condition's MIM number. getOffers() looks up the TPC's
 * table, then the condition, falling back to the condition's master MIM. It marks read flags on
 * copies, using the profile's stored read records. load() fills a fresh table and only then swaps
 * it in with one assignment, so callers never meet a half-built table.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.appoffers.AppOffer;
import com.norvivel.persistence.models.appoffers.OfferStore;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.persistence.models.xml.PhenotypeMapList;
import com.norvivel.services.AppOfferService;
import com.norvivel.services.ConditionGeneMaintenanceService;
import com.norvivel.services.OfferStoreService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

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

@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
@Service("AppOfferService")
public class AppOfferServiceImpl extends ExcelService implements AppOfferService  {
	private static Logger logger=Logger.getLogger(AppOfferServiceImpl.class);
	public static final String RESOURCE_FILE_NAME= "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "AppOffers.xlsx";

	//***** S3 bucket
	private String appOffersBucketName = "norvivel-appoffers-dev";

	public String getAppOffersBucketName() {
		return appOffersBucketName;
	}

	public void setAppOffersBucketName(String appOffersBucketName) {
		this.appOffersBucketName = appOffersBucketName;
	}
	

	@Autowired 
	private TpcService tpcService;

	@Autowired 
	private TPCGroupsService groupService;

	@Autowired 
	private ConditionGeneMaintenanceService condService;
	
	@Autowired 
	private OfferStoreService<Long> offerStoreService;
	
    /**
     * Outer key is the TPC id and inner key is the MIM number resolved in calculateRows(). Holds
     * one entry per TPC whose file loaded.
     */
    private  Hashtable<Integer,Hashtable<Integer,List<AppOffer>>> model = new Hashtable<Integer,Hashtable<Integer,List<AppOffer>>>();
    
	@Override
	public List<AppOffer> getOffers(int tpcId, long profileId, int conditionId) {
		// The read records are fetched before the TPC lookup, so the fetch happens even when the
		// result is empty.
		List<OfferStore> offerStores=offerStoreService.getReadOffers(profileId);
		
		Hashtable<Integer,List<AppOffer>> res = model.get(tpcId);
	
		// A TPC that is absent from the table, including one whose file failed in load(), gives an
		// empty list rather than null.
		if(res==null)
			return new ArrayList<AppOffer>();
		
		// The keys of res are MIM numbers, so conditionId matches directly only when it equals the
		// MIM a sheet was filed under.
		List<AppOffer> targets = res.get(conditionId);
		// With no offers under conditionId, the master mim's list is used; that lookup may still yield
		// null.
		if(targets==null || targets.isEmpty()) {
			//get master mim
			targets=res.get(groupService.getMasterMimNumber(conditionId, tpcId));
		}
		// The cached offers are shared by every caller, so the profile's read flags go on copies.
		if(targets!=null)
			targets=targets.stream().map(AppOffer::new).collect(Collectors.toList());
		//mark offers already read by the profile
		setReadFlag(targets,offerStores);
		
		// Can be null when neither the condition nor its master MIM has a list.
		return targets;
	}
	
	/**
	 * An offer counts as read when any stored record has the same offer id. For example, records
	 * for offers 3 and 9 mark offer 3 read and offer 4 unread. With no records, every offer is set
	 * unread, and a null list is left alone.
	 */
	private void setReadFlag(List<AppOffer> targets, List<OfferStore> offerStores) {		
		if(targets!=null && offerStores!=null && targets.size()>0 && offerStores.size()>0) {
			for(AppOffer offer : targets) {				
					int ofid=offer.getId();
					
					Optional<OfferStore> matchingObjects = offerStores.
							stream().
					        filter(p -> p.getOfferId()==ofid).
					        findFirst();
					OfferStore store=matchingObjects.orElse(null);
					offer.setRead(store!=null);
			}
		}
		else if(targets!=null) {
			for(AppOffer offer : targets) {
				offer.setRead(false);
			}
		}
	}
	
	@Override
	@PostConstruct
	public void load() {
		// Built apart from model so readers keep the previous table until every TPC has been
		// tried.
		Hashtable<Integer,Hashtable<Integer,List<AppOffer>>> tempmodel = new Hashtable<Integer,Hashtable<Integer,List<AppOffer>>>();
		List<Tpc> tpcs = tpcService.getAllTPCs();
		for(Tpc tpc : tpcs) {
			String URL = "";
			try {
				// TPC 0 uses the bare file name. Any other id is prefixed, so TPC 7 reads the
				// bucket's "7_AppOffers.xlsx".
				if(tpc.getId()==0) {
					URL = URL_PREFIX + appOffersBucketName + "/" + URL_SUFFIX;
				}else {
					URL = URL_PREFIX + appOffersBucketName + "/" + tpc.getId() + "_" + URL_SUFFIX;
				}
				Hashtable<Integer,List<AppOffer>> newData =	loadData(URL, tpc.getId());
				tempmodel.put(tpc.getId(), newData);
			}catch(Exception e) {
				logger.error("The file " + URL + " not found or cannot be opened. Skip.");
			}
		}
		model=tempmodel;
	}
	
	/**
	 * Each sheet is handed to calculateRows() separately, all writing into the same map for this
	 * TPC.
	 */
	private Hashtable<Integer,List<AppOffer>> loadData(String URL, int tpcId) throws Exception {
		Hashtable<Integer,List<AppOffer>> targetsCollection = new Hashtable<Integer,List<AppOffer>>();
		
		Workbook wb=openExcel(URL);
		try {
			Iterator<Sheet> iter=wb.iterator();
			while(iter.hasNext()) {
				List<Row> rowValues = new ArrayList<Row>();
				Sheet sheet = iter.next();
				String condName=sheet.getSheetName();
				for (Row row : sheet) {
						// Row 0 is taken as the header and skipped.
						if(row.getRowNum()==0)
							continue;
		
						rowValues.add(row);
				}
				//now calc
				calculateRows(tpcId, condName, rowValues,targetsCollection);
			}
		} finally {
			// Runs even when a sheet throws, so the workbook is closed before the exception
			// reaches load().
			close(wb);
		}
		
		return targetsCollection;
	}
	
	/**
	 * The MIM comes from the group's master MIM first, then from the first phenotype map found by
	 * condition name, and stays 0 if neither yields one.
	 */
	private void calculateRows(int tpcId,String conditionName,List<Row> rowValues, Hashtable<Integer,List<AppOffer>> targetsCollection){
		int mim=0;
		
		Group gr=groupService.getGroupByName(conditionName, tpcId);
		if(gr!=null) {
			//assign master mim
			mim=gr.getMasterMimNumber();
		}
		if(mim==0) {
			//search any mim
			PhenotypeMapList condList=condService.getConditionsByName(conditionName, tpcId);
			if(condList!=null && condList.getPhenotypeMap().size()>0) {
				//find the first
				mim=condList.getPhenotypeMap().get(0).getPhenotypeMimNumber();
			}
		}
		ArrayList<AppOffer> condData = new ArrayList<AppOffer>();
		
		
		for (Row row : rowValues) {
				AppOffer ao=new AppOffer();
				//format: Offer key |Query|Result
				Integer id = getFormatedValue(row.getCell(0),new Integer(0));
	    		String offerQuery=getFormatedValue(row.getCell(1),new String());
	    		String offerResult=getFormatedValue(row.getCell(2),new String());
	    		// Rows with no id, or with an empty query or result, are dropped silently.
	    		if(id!=null && offerQuery!=null && offerResult!=null && !offerQuery.isEmpty() && !offerResult.isEmpty()) {
	    			ao.setId(id);
	    			ao.setOfferQuery(offerQuery);
	    			ao.setOfferResult(offerResult);
	    			condData.add(ao);	    			
	    		}
		}		
		// A sheet with no valid rows stores nothing. A later sheet resolving to the same MIM,
		// including every unresolved one at 0, replaces the earlier list.
		if(condData.size()>0) {
			//---- store
			targetsCollection.put(mim, condData);
		}
	}

	/**
	 * Only the stored record changes. The cached offers are untouched, and the flag shows up on
	 * the next getOffers() call.
	 */
	@Override
	public void setReadOffer(long profileId, int offerId) {
		offerStoreService.setReadOffer(profileId,offerId);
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
