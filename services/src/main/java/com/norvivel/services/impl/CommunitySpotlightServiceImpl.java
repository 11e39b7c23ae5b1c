/*
 * Reads one spreadsheet per TPC at startup, turns each complete row into an Article, and keeps the
 * Articles in memory for lookup. For every TPC that tpcService returns, load builds a link with
 * generateLink and loadData walks the workbook cell by cell. For each finished row, addObject
 * files an Article under its phenotype MIM number and creates or updates a matching Spotlight
 * story through storyService. getArticles and getArticleByKey then read the nested table in model,
 * so they find nothing for a TPC until load has read that TPC's file without error.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.dao.story.StoryDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.articles.Article;
import com.norvivel.persistence.models.story.Spotlight;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryTag;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.CommunitySpotlightService;
import com.norvivel.services.ProfileService;
import com.norvivel.services.StoryService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation= Propagation.REQUIRED, readOnly=true) 
@Service("CommunitySpotlightService")
public class CommunitySpotlightServiceImpl extends ExcelService implements CommunitySpotlightService {
	@Autowired private TpcService tpcService;
	@Autowired private TPCGroupsService condGroupService;
	@Autowired private StoryService<Long> storyService;
	@Autowired private ProfileService<Long> profileService;
	@Autowired StoryDAO storyDAOService;
		
	private static Logger logger =
            Logger.getLogger(CommunitySpotlightServiceImpl.class);
	public static final String RESOURCE_FILE_NAME = "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "Spotlight.xlsx";

	/**
	 * Bucket passed to generateLink. Changing it through setMdBucketName only affects later calls
	 * to load, since the startup load has already used this value.
	 */
	private String mdBucketName = "acme-spotlight-dev";
	//the string of text which will be put into the note field
	public static final String SPOTLIGHT_NOTE = "If you can't see this post, that probably means that you need to upgrade the app - we've introduced a number of new features and we're excited to let you see them! Head on over to the app store to complete the update! Thanks. The Acme team.";
	
	/**
	 * Maps TPC id to phenotype MIM number to articles. Phenotype 0 holds the general articles that
	 * getArticles appends or falls back on. A TPC whose file failed to load has no entry.
	 */
	private Hashtable<Integer,Hashtable<Integer,List<Article>>> model = new Hashtable<Integer,Hashtable<Integer,List<Article>>>();
	
	@Override
	@PostConstruct
	public void load(){
		List<Tpc> tpcs = tpcService.getAllTPCs();
		URL url;
		// A failure for one TPC is logged and skipped, so the other TPCs still load. Only a
		// positive id is added as a file name prefix: TPC 5 reads 5_Spotlight.xlsx, and TPC 0
		// reads Spotlight.xlsx.
		for (Tpc tpc : tpcs){
			url=  null;
			try{
				url = generateLink(mdBucketName,(tpc.getId()>0)?tpc.getId()+"_"+URL_SUFFIX:URL_SUFFIX);
				Hashtable<Integer,List<Article>>  newData = loadData(url.toExternalForm(),tpc.getId());
				model.put(tpc.getId(), newData);
			}catch(Exception e){
				logger.error("The file "+url+" not found or cannot be opened. Skip.");
			}
		}
	}
	
	
	/**
	 * Builds a fresh table for one workbook, which load puts into model whole. Any exception
	 * escapes to load, including one from the storyService calls in addObject, and the finally
	 * block still closes the workbook.
	 */
	private Hashtable<Integer,List<Article>> loadData(String url, int tpcId) throws Exception{
		Hashtable<Integer,List<Article>> 	targetCollection = new Hashtable<Integer,List<Article>>();
	        	
	    Workbook wb = openExcel(url);
		try {
			Iterator<Sheet> iter = wb.iterator();
			while (iter.hasNext()) {
				Sheet sheet = iter.next();
			
				// These values are reset for each sheet but not for each row, so a row that lacks
				// a cell keeps the value from an earlier row of the same sheet.
				int phenotypeMimNumber =0;
				Date date = new java.util.Date();
			
				String title = "";
				String shortTitle = "";
				int id = 0;
				String body = "";
				String link = "";
				String link1 = "";
				long ownerProfileId = 0;
			
			
				for (Row row : sheet) {
					for (Cell cell : row) {
						// Row 0 is the header and is skipped.
						if (row.getRowNum() == 0) continue;
						CellReference cellRef = new CellReference(row.getRowNum(),cell.getColumnIndex());
						int column = cellRef.getCol();
						switch(column){
							// Only a positive number replaces the held value, so a zero or
							// negative cell keeps the previous one. A text cell here makes
							// getNumericCellValue throw, which aborts the whole file.
							case 0 : int val = Double.valueOf(cell.getNumericCellValue()).intValue();
									 if(val>0) phenotypeMimNumber =val;
									 break;
							case 1 : int idval = Double.valueOf(cell.getNumericCellValue()).intValue();
							 		 if(idval>0) id =idval;
				 		 			 break;
							case 2 : long ownerIdVal = Double.valueOf(cell.getNumericCellValue()).longValue();
			 		 			 	  if(ownerIdVal>0) ownerProfileId =ownerIdVal;
			 		 			 	  break;
							case 3: {
									try{
										// A cell without a date value leaves the earlier date in
										// place, and the held date is then passed to addObject.
										Date dd = cell.getDateCellValue();
										if(dd!=null) date =dd;
									}catch(Exception e){
										// not a date cell, keep the previous date
									}
				 		 	break;
							}
							case 4 : shortTitle = cell.getRichStringCellValue().getString().trim(); 
									if (shortTitle==null || shortTitle.isEmpty()) link1 = null;
									break;
							case 5 : title = cell.getRichStringCellValue().getString().trim(); 
									if (title==null || title.isEmpty()) link1 = null;
									break;
							case 6 : body  = cell.getRichStringCellValue().getString().trim();
									if (body==null || body.isEmpty()) link1 = null;
									break;
							case 7 : link  = cell.getRichStringCellValue().getString().trim();
									if (link==null || link.isEmpty()) link1 = null;
									break;
							// Column 8 triggers the insert. A row is added only when this cell
							// holds non-blank text, and it uses whatever columns 0 to 7 hold at
							// that point; cells arrive in column order, so this row's own earlier
							// cells are already read.
							case 8 : link1  = cell.getRichStringCellValue().getString().trim();
									if (link1!=null && !link1.isEmpty())
										addObject(tpcId,phenotypeMimNumber, id, date, title,shortTitle, body, link,link1,ownerProfileId, targetCollection);
									break;
							default : break;
						}
					}
				}
			}
		} finally {
			close(wb);
		}
		return targetCollection;
	}
	
	/**
	 * Removes newline characters and returns null for a null or empty string, so a blank title,
	 * short title or body reaches the Spotlight as null. For example, "Line one\nLine two" becomes
	 * "Line oneLine two".
	 */
	public String MysqlRealScapeString(String value){
		String data = null;
	 
		if (value != null && value.length() > 0) {
			value = value.replace("\n","");
			value = value.replace("'", "'");
			
			data = value;
			}
	 
	    return data;
	}
	
	/**
	 * Called once for each complete row. The Article added here carries only its key and title,
	 * while the other fields go to the persisted Spotlight story.
	 */
	private void addObject(int tpcId,int phenotypeMimNumber,int id,Date createdDate,String title,String shortTitle, String body,String link,String link1, long ownerProfileId,  Hashtable<Integer,List<Article>> targetCollection){
			List<Article> data = targetCollection.get(phenotypeMimNumber);
			if (data==null) {
				 data = new ArrayList<Article>();
				 targetCollection.put(phenotypeMimNumber,data); 
			}
			title = MysqlRealScapeString(title);
			body = MysqlRealScapeString(body);
			shortTitle = MysqlRealScapeString(shortTitle);
			Article newart = new Article();
			// The key is built from the TPC, phenotype and row id, with phenotype 0 written as
			// General: TPC 3, phenotype 0 and id 12 give spotlight/3/General/12/.
			String key = "spotlight/"+tpcId+"/"+((phenotypeMimNumber==0)?"General":phenotypeMimNumber)+"/"+id+"/";
			newart.setKey(key);
			
			//add/update stories if needed
			//get matching stories, if exists, update, if not - create a new one
			List<Story> st = storyService.getSpotlightStoriesByKey(tpcId, phenotypeMimNumber, key);
			if(st.size() == 0){
				Spotlight sp = new Spotlight();
				sp.setKey(key);
				sp.setTitle(MysqlRealScapeString(title)); 
				sp.setShortTitle(MysqlRealScapeString(shortTitle)); 
				sp.setBody(MysqlRealScapeString(body)); 
				sp.setImage1URL(link); 
				sp.setImage2URL(link1);
				Story newst = new Story();
				StoryTag tag = new StoryTag();
				tag.setType(StoryType.Spotlight);
				tag.setSpotlight(sp);
				newst.setStoryTag(tag); 
				newst.setPhenotypeMimNumber(phenotypeMimNumber);
				// If the owner id from column 2 matches no profile, the first id returned by
				// getRegularProfilesIDsByCondition for this phenotype is used instead. An empty
				// result would throw and stop this file's load.
				Profile pr = profileService.getByID(ownerProfileId);
				if(pr == null){
					List<Long> profs = profileService.getRegularProfilesIDsByCondition(0L, phenotypeMimNumber, 0, 1);
					pr = profileService.getByID(profs.get(0));
				} 
				newst.setProfile(pr);
				newst.setCreateTime(new Timestamp(System.currentTimeMillis()));
				// New spotlight stories are stored hidden and carry SPOTLIGHT_NOTE.
				newst.setHidden(1);
				newst.setTpcId(tpcId);
				newst.setNote(SPOTLIGHT_NOTE);
				storyService.add(newst);
			}else{
				// Only the first matching story is updated. Each field is compared with the row
				// and changed in place, and merge runs only if at least one field differed, so an
				// unchanged sheet causes no writes.
				boolean neededUpdate = false;
				Story forUpdate = st.get(0);
				Spotlight sp = forUpdate.getStoryTag().getSpotlight();
				
				if(!Objects.equals(sp.getTitle(), title)){
					sp.setTitle(title);
					neededUpdate = true; 
				}

				if(!Objects.equals(sp.getShortTitle(), shortTitle)) {
					sp.setShortTitle(shortTitle);
					neededUpdate = true; 
				}

				if(!Objects.equals(sp.getBody(), body)) {
					sp.setBody(body);		
					neededUpdate = true; 				
				}

				if(!sp.getImage1URL().equals(link)) {
					sp.setImage1URL(link);		
					neededUpdate = true; 				
				}


				if(!sp.getImage2URL().equals(link1)) {
					sp.setImage2URL(link1);	
					neededUpdate = true; 					
				}
				
				if(!forUpdate.getNote().equals(SPOTLIGHT_NOTE)) {
					forUpdate.setNote(SPOTLIGHT_NOTE);	
					neededUpdate = true; 					
				}
				
				if(neededUpdate)
					storyService.merge(forUpdate);
			}
				
			newart.setKey(key);	
			newart.setTitle(title); 
			
			// Articles are appended in row order, so a key repeated in the sheet yields two
			// entries in the same list.
			data.add(newart);
	}

	@Override
	public Article getArticleByKey(int tpcId, String articleKey) {
			// Searches every phenotype list of the TPC and returns the first article whose key is
			// equal. It returns null when the TPC or the key is absent.
			Hashtable<Integer, List<Article>> collection = model.get(tpcId);
			if(collection != null){
				Optional<Article> dd = collection.values().stream().flatMap(x -> x.stream()).filter(x -> x.getKey().equals(articleKey)).findFirst();
				if(dd.isPresent()) return dd.get();
			}
			return null;
		}

	@Override
	public List<Article> getArticles(int phenotypeMimNumber, int tpcId) {
		
			List<Article> result = null;

			// Lookup order is the exact phenotype, then the master MIM number from
			// condGroupService, then the general list under key 0.
			Hashtable<Integer, List<Article>> collection= model.get(tpcId);

	        if(collection != null){
	            result = collection.get(phenotypeMimNumber);
	            if(result==null){
					result=collection.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
	            }
	        }

	        // With no specific match, the general list itself is returned. With a match, the
	        // specific articles come first and the general ones follow: 2 articles for phenotype 7
	        // plus 3 general give 5. A missing or empty TPC table yields null.
	        if(result == null &&  collection != null && collection.size() > 0)
	        	result = collection.get(0);
	        else if(collection != null && collection.size() > 0) {
	            // copy so the cached list is not extended on every call
	            List<Article> general = collection.get(0);
	            result = new ArrayList<Article>(result);
	            if(general != null)
	                result.addAll(general);
	        }

	        
	        return result;
	  }


	@Override
	public String getURLSuffix() {
		return  URL_SUFFIX;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}


	public String getMdBucketName() {
		return mdBucketName;
	}


	public void setMdBucketName(String mdBucketName) {
		this.mdBucketName = mdBucketName;
	}

}
