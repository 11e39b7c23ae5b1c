/*
 * Loads public story texts, keyed by story id, from an Excel workbook reached through a link built
 * from a bucket name and file name, and enriches entries when they are looked up. load runs after
 * injection and reads every sheet through loadData and calculateRows. It swaps the map in only if
 * the whole read succeeds, so a failure keeps the previous data. getPublicStoryData joins a cached
 * entry with its story record to fill in the TPC id and a condition name. The name comes first
 * from the TPC's condition group and then from the condition table by MIM number.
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

import java.net.URL;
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

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("PublicStoriesService")
public class PublicStoriesServiceImpl extends ExcelService implements PublicStoriesService {
    private Logger logger = Logger.getLogger(PublicStoriesServiceImpl.class);

    public static final String RESOURCE_FILE_NAME = "";
    public static final String URL_PREFIX = "https://s3.amazonaws.com/";
    public static final String URL_SUFFIX = "PublicStories.xlsx";

    private String publicStoriesBucketName = "norvivel-publicstories";
    @Autowired
    private StoryService<Long> storyService;

    @Autowired
    private TPCGroupsService groupService;
    @Autowired
    ConditionService<Integer> condGeneService;

    //public stories by story id
    private Hashtable<Long,PublicStory> psValues = new Hashtable<>();

    public PublicStoriesServiceImpl() {
    }

    @PostConstruct
    @Override
    public void load(){
        java.net.URL url = null;
        try{
            url = generateLink(publicStoriesBucketName, URL_SUFFIX);
            Hashtable<Long,PublicStory> newData = loadData(url.toExternalForm(), 0);
            // Assigned only after the whole workbook is read, so readers see either the old map or
            // the complete new one.
            psValues = newData;
        } catch(Exception e) {
            // Any error, including one from generateLink, leaves psValues unchanged; url prints as
            // null here if the link could not be built.
            logger.error(new StringBuilder("The file ").append(url).append(" not found or cannot be opened. Skip.").toString());
        }
    }

    /**
     * Each sheet's data rows are gathered and handed to calculateRows, which adds them to one
     * shared map. If a story id repeats across rows or sheets, the row read last wins.
     */
    private Hashtable<Long, PublicStory> loadData(String url, final int tpcId) throws Exception{
        Hashtable<Long, PublicStory> targetsCollection = new Hashtable<Long, PublicStory>();

        Workbook wb = openExcel(url);
        try {
            Iterator<Sheet> iter =  wb.iterator();
            while (iter.hasNext()){
                List<Row> rowValues = new ArrayList<Row>();
                Sheet sheet1 = iter.next();
                for (Row row : sheet1) { //for each row
                    if (row.getRowNum() == 0) continue; //skip title row
                    rowValues.add(row); //collect all rows and pass them to handler
                }
                calculateRows(tpcId, rowValues, targetsCollection);  //handle collected rows
            }
        } finally {
            // The workbook is closed even when a sheet fails, and the exception still reaches
            // load.
            close(wb);
        }
        return targetsCollection;
    }

    /**
     * Columns map as 0 story id, 1 box title, 2 story title, 3 body, 4 call to action and 5 page
     * title; any other column is ignored. A cell absent from the row leaves its field unset on the
     * new PublicStory.
     */
    private Hashtable<Long, PublicStory> calculateRows(final int tpcId, List<Row> rowValues, Hashtable<Long, PublicStory> targetsCollection) {
        for(Row row : rowValues){
            if (row.getRowNum() == 0) continue; //skip title row
            PublicStory ps = new PublicStory();

            for (Iterator<Cell> cells = row.iterator(); cells.hasNext();) { //for each column within the current row
                Cell cell = cells.next();
                int col = cell.getColumnIndex();
                switch(col) {
                    case 0:{
                        // A null or zero id is not stored, which leaves the story id unset on this
                        // entry.
                        Long id = getFormatedValue(cell, new Long(0L));
                        if (id != null && id != 0L) ps.setStoryId(id);
                        break;
                    }
                    case 1:{
                        String boxTitle = getFormatedValue(cell, new String());
                        ps.setBoxTitle(boxTitle);
                        break;
                    }
                    case 2:{
                        String storyTitle = getFormatedValue(cell, new String());
                        ps.setStoryTitle(storyTitle);
                        break;
                    }
                    case 3:{
                        String storyBody = getFormatedValue(cell, new String());
                        ps.setStoryBody(storyBody);
                        break;
                    }
                    case 4:{
                        String storyCTA = getFormatedValue(cell, new String());
                        ps.setStoryCTA(storyCTA);
                        break;
                    }
                    case 5:{
                        String pageTitle = getFormatedValue(cell, new String());
                        ps.setPageTitle(pageTitle);
                        break;
                    }
                    default:{
                        break;
                    }
                }
            }
            // Only entries whose story id is not zero are kept; a row with id 1520, for example,
            // replaces any earlier entry for 1520.
            if (ps.getStoryId() != 0L) targetsCollection.put(ps.getStoryId(), ps);
        }
        return targetsCollection;
    }

    @Override public String getURLSuffix(){
        return URL_SUFFIX;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Hashtable<Long, PublicStory> getAll() {
        return psValues;
    }

    /**
     * Checks only the loaded spreadsheet, not whether the story record still exists;
     * getPublicStoryData also checks the story.
     */
    @Deprecated
    @Override
    public boolean exist(long storyId) {
        return psValues.containsKey(storyId);
    }

    @Override
    public PublicStory getPublicStoryData(long storyId) {
        // The cached object is modified in place, so the TPC id and condition name set here also
        // show on the same entry returned by getAll.
        PublicStory pst = psValues.get(storyId);
        if (pst != null) {
            Story st = storyService.getByID(storyId);
            if (st == null) return null; //story no longer exists
            int tpcId = st.getTpcId();
            pst.setTpcId(tpcId);
            int phenotypeMimNumber = st.getPhenotypeMimNumber();
            // The group lookup is scoped to the story's TPC and is tried first. The MIM-only
            // condition lookup is the fallback, and "Unknown" is used when both miss.
            Group gr = groupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
            if (gr != null) pst.setConditionName(gr.getName());
            else {
                Conditions cond = condGeneService.getConditionByMIM(phenotypeMimNumber);
                if (cond != null) pst.setConditionName(cond.getName());
                else pst.setConditionName("Unknown");
            }
            return pst;
        }
        return null;
    }
}
