/*
 * Loads public-story texts from an Excel workbook stored in an S3 bucket and serves them keyed by
 * story id, adding a condition name on request. load runs after bean construction, builds the
 * address from prefix, bucket name and suffix, and hands it to loadData. loadData opens the
 * workbook through the inherited openExcel, collects each sheet's rows past the first, and passes
 * them to calculateRows, which fills one table shared by all sheets. The finished table replaces
 * psValues only when the whole load succeeds. getPublicStoryData then takes a cached story and
 * sets its condition name from the story's condition group or, failing that, from the condition
 * record.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.publicstory.PublicStory;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.services.ConditionService;
import com.norvivel.services.PublicStoriesService;
import com.norvivel.services.StoryService;
import com.norvivel.services.TPCGroupsService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional( propagation = Propagation.REQUIRED, readOnly = false )
@Service("PublicStoriesService")
public class PublicStoriesServiceImpl extends ExcelService implements PublicStoriesService {
	
	/**
     * Логгер.
     */
    private Logger logger = Logger.getLogger( PublicStoriesServiceImpl.class );
    
	public static final String RESOURCE_FILE_NAME = "";
	
	/**
	 * The workbook address is URL_PREFIX + bucket name + "/" + URL_SUFFIX, and URL_SUFFIX is also
	 * what getURLSuffix returns.
	 */
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "PublicStories.xlsx";
	
	//~ Instance fields ================================================================================================
	
	private  String publicStoriesBucketName = "sample-publicstories";
	
	@Autowired
    private StoryService<Long> storyService;
	
	@Autowired
	private TPCGroupsService groupService;
	@Autowired 
	ConditionService<Integer> conditionService;
	
	/**
	 * Read by getAll, exist and getPublicStoryData; it starts empty, so those methods see no
	 * stories until a load succeeds.
	 */
	private Hashtable<Long, PublicStory> psValues = new Hashtable<Long, PublicStory>();
	
	//~ Constructors ===================================================================================================

    /**
     * Constructor.
     */
	public PublicStoriesServiceImpl() {
		super();
	}

	//~ Methods ========================================================================================================

	@PostConstruct
	@Override
	public void load() {
		// Declared outside the try so the error message can show the address that failed.
		String URL = "";
		try {
			URL = URL_PREFIX + publicStoriesBucketName + "/" + URL_SUFFIX;
			// loadData builds a fresh table, and it is assigned only after loadData returns, so a
			// failed read leaves the previous contents of psValues rather than a partial table.
			Hashtable<Long, PublicStory> newData = loadData(URL, 0);//0 is tpcID
			psValues = newData;
		} catch ( Exception e ){
           	// Any exception lands here, not only a missing file, and it is logged without
           	// rethrowing, so bean startup continues with the old cache.
           	logger.error( "The file " + URL + " not found or cannot be opened. Skip." );
           }
		
	}
	
	/**
     * Загружает данные из файла эксель, возвращает коллекцию с данными
     * 
     * @return
     *         коллекцию <code>Hashtable</code><<code>Long</code>, <code>PublicStory</code>> загруженных данных
     */
    private Hashtable<Long, PublicStory> loadData(String URL, int tpcId) throws Exception {
        // One table serves every sheet, so a story id repeated on a later row or sheet replaces
        // the earlier entry under the same key.
        Hashtable<Long, PublicStory> targetsCollection = new Hashtable<Long, PublicStory>();
        Workbook wb = openExcel(URL);
        try {
            Iterator<Sheet> iter = wb.iterator();
            while ( iter.hasNext() ) {
            	//for each sheet a list of rows
            	List< Row > rowValues = new ArrayList< Row >();
        	
                Sheet sheet = iter.next();
                for ( Row row : sheet ) {
                    // Row 0 of each sheet is the header row and is left out of the rows handed to
                    // calculateRows.
                    if ( row.getRowNum() == 0 ) {
                        continue;
                    }
                    rowValues.add(row);//all rows for this sheet

                }
                calculateRows( tpcId, rowValues, targetsCollection);
            }
        } finally {
            // The workbook is closed in finally so it is released even when a sheet fails to
            // parse.
            close( wb );
        }
        return targetsCollection;
        
    }
    /**
     * 
     * @param tpcId
     * @param rowValues all rows for this sheet. For story there are no sub rows. They are all the same level. But one rows has all info.
     * @param targetsCollection
     * @return
     */
    private Hashtable<Long, PublicStory> calculateRows( int tpcId, List< Row > rowValues, 
                                Hashtable<Long, PublicStory> targetsCollection) {
        for ( Row row : rowValues ) {//row represents a story
            if ( row.getRowNum() == 0 ) {
                continue;
            }
            /**
             * id - story
             * box - boxTitle
             * title - storyTitle
             * body - storyBody
             * CTA text - storyCTA
             */
            
			PublicStory ps = new PublicStory();

			// Only cells present in the row are visited, so a missing column leaves that field at
			// PublicStory's default, and columns past 4 fall through the switch untouched.
			for (Cell cell : row) {
                
                int col = cell.getColumnIndex();
                switch ( col ) {
                    case 0: {
                    	// Column 0 holds the story id; a zero or null id is never copied into ps.
                    	Long id = getFormatedValue(cell, new Long(0l));
                    	if (id != null&& id.longValue()!=0l)
                    	ps.setStoryId(id);
                    	break;
                    }
                    case 1: {//box title
                    	String boxTitle = getFormatedValue(cell, new String());
                    	ps.setBoxTitle(boxTitle);
                        break;
                    }
                    case 2: {//story title
                    	String storyTitle = getFormatedValue(cell, new String());
                    	ps.setStoryTitle(storyTitle);
                        break;
                    }
                    case 3: {//story body
                        String storyBody = getFormatedValue(cell, new String());
                        ps.setStoryBody(storyBody);
                        break;
                    }
                    case 4: {//story CTA
                    	String storyCTA = getFormatedValue(cell, new String());
                    	ps.setStoryCTA(storyCTA);
                    	break;
                    }
                }
            }//each cell
			// Only rows with a nonzero story id are stored; for example, a row whose first cell
			// reads 17 becomes the entry for key 17.
			if (ps.getStoryId()!=0l)
            targetsCollection.put(ps.getStoryId(), ps);
        }//each row
        return targetsCollection;
    }


    @Override
	public  String getURLSuffix() {
    	return URL_SUFFIX;
    }

	@Override
	public Logger getLogger() {
		return logger;
	}
	
	@Override
	public Hashtable<Long, PublicStory> getAll(){
		return psValues;
	}

	/**
	 * Answers only whether the id is cached, without the Story record check that
	 * getPublicStoryData makes.
	 */
	@Deprecated
	@Override
	public boolean exist(long storyId) {
		return psValues.containsKey(storyId);
	}

	@Override
	public PublicStory getPublicStoryData(long storyId) {
		// The table hands back the cached instance itself, so the condition name set below is
		// written into the stored PublicStory and is also seen later through getAll.
		PublicStory pst =  psValues.get(storyId);
		if (pst !=null){
			Story st = storyService.getByID(storyId);
    		// A cached story with no matching Story record yields null, the same result as an id
    		// that was never loaded.
    		if (st == null)
    			return null;
    		int tpcId = st.getTpcId();
    		int phenotypeMimNumber = st.getPhenotypeMimNumber(); 

                // The group is looked up by the story's phenotype MIM number within its tpc id;
                // conditionService is consulted only when no group matches.
                Group gr = groupService.getConditionGroupByPhenotypeMimNumber(
                        phenotypeMimNumber, tpcId); 
                
                if (gr !=null)
                	pst.setConditionName(gr.getName());
                else {
                	Conditions cond = conditionService.getConditionByMIM(phenotypeMimNumber);
                	// When neither a group nor a condition is found, the name is set to "Unknown".
                	if (cond !=null)
                	pst.setConditionName(cond.getName());
                	else
                		pst.setConditionName("Unknown");
                }
		}
		return pst;
		
	}
	
	
}
