/*
 * Loads RSS news feed spreadsheets, one per TPC, from an S3 bucket when the bean starts, and
 * answers feed URL and story lookups from them. load builds each TPC's workbook URL, and loadData
 * and fillRSSFeeds turn every sheet row after the header into an RssFeed. The results are cached
 * in modelFeedNews by TPC id. getRssNewsFeedURLs searches that cache by phenotype MIM number and
 * then by condition group name. Separately, getTargetStoriesByPhenotypeMimNumber builds
 * TargetStory objects from storyService data, and getStoryByURL searches that list by its
 * generated path.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Media;
import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.psp.TargetStory;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.ConditionService;
import com.norvivel.services.RssNewsFeedService;
import com.norvivel.services.StoryService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
@Service("RssNewsFeedServiceImpl")
public class RssNewsFeedServiceImpl extends ExcelService implements RssNewsFeedService {
    private static Logger logger = Logger.getLogger(RssNewsFeedServiceImpl.class);

    public static final String RESOURCE_FILE_NAME = "";
    public static final String URL_PREFIX = "https://s3.amazonaws.com/";
    public static final String URL_SUFFIX = "rss_news_feed.xlsx";
    private String rssBucketName = "sample-rss-news";


    /**
     * Cache keyed by TPC id, written only by load. A TPC whose workbook failed to load has no
     * entry, which getRssNewsFeedURLs answers with an empty list.
     */
    Map<Integer, List<RssFeed>> modelFeedNews = new HashMap<Integer, List<RssFeed>>();

    @Autowired
    private TpcService tpcService;
    @Autowired
    private TPCGroupsService groupService;
    @Autowired
    private StoryService<Long> storyService;
    @Autowired
    private ConditionService<Integer> condService;

    @Override
    @PostConstruct
    public void load(){
        List<Tpc> tpcs = tpcService.getAllTPCs();

        for ( Tpc tpc: tpcs) {
            String URL = "";
            try {
                // TPC 0 uses the bare file name, and every other TPC prefixes its id and an
                // underscore: TPC 7 reads "<bucket>/7_rss_news_feed.xlsx".
                if (tpc.getId() == 0) {
                    URL = URL_PREFIX + rssBucketName + "/" + URL_SUFFIX;
                } else {
                    URL = URL_PREFIX + rssBucketName + "/" + tpc.getId() + "_" + URL_SUFFIX;
                }
                List<RssFeed> newData = loadData(URL);
                modelFeedNews.put(tpc.getId(), newData);
            }catch (Exception e){
                logger.error(e);
            }
        }
    }


    /**
     * Rows from all sheets are concatenated in workbook order. The finally block closes the
     * workbook even when a sheet fails to parse, and the exception still reaches load.
     */
    private List<RssFeed> loadData(String URL) throws Exception {
        List <RssFeed> targetsCollection = new ArrayList<>();

        Workbook wb = openExcel(URL);
        try {
            Iterator<Sheet> iter = wb.iterator();
            while(iter.hasNext()){
                Sheet sheet = iter.next();
                List <RssFeed> feeds = fillRSSFeeds(sheet);
                targetsCollection.addAll(feeds);
            }
        } finally {
            close(wb);
        }
        return targetsCollection;
    }

    /**
     * Row 0 is a header and is skipped. Columns 0 to 2 are fixed, and every later column is
     * collected as a URL in cell order. The row iterator skips cells that do not exist, so a
     * missing column leaves its value null, or 0 for the MIM number.
     */
    private List<RssFeed> fillRSSFeeds( Sheet sheet)
    {
        ArrayList<RssFeed> tmp = new ArrayList<>();

        for(Row row : sheet) {
            if(row.getRowNum() == 0) {
                continue;
            }
            String groupName = null;
            String condName = null;
            int phMimNumber = 0;
            ArrayList<String> urlList = new ArrayList<String>();

            for(Iterator<Cell> iterator = row.iterator(); iterator.hasNext();) {
                Cell cell = iterator.next();

                int col = cell.getColumnIndex();

                switch (col) {
                    case 0: //Group name
                        // Columns 0, 1 and 3 onward are read as text. A cell of another type makes
                        // POI throw, which aborts the whole workbook for that TPC.
                        groupName = cell.getRichStringCellValue().getString().trim();
                        break;
                    case 1: //Condition name
                        condName = cell.getRichStringCellValue().getString().trim();
                        break;
                    case 2: //Phenotype MIM Number
                        // A fractional number is truncated: 123456.0 becomes 123456.
                        phMimNumber = new Double(cell.getNumericCellValue()).intValue();
                        break;
                    default: { //URLs
                        String url = cell.getRichStringCellValue().getString().trim();
                        urlList.add(url);
                    }
                }
            }

            // A MIM number of 0, or a missing one, becomes null. Such rows can never match in the
            // MIM search and are reachable only by group name.
            RssFeed feed = new RssFeed(groupName, condName, phMimNumber==0? null : phMimNumber, urlList);

            tmp.add(feed);
        }

        return tmp;
    }

    @Override
    public List<String> getRssNewsFeedURLs( int phenotypeMimNumber, int tpcId) {

        List<String> EMPTY_LIST = new ArrayList<String>();

        if(modelFeedNews.get(tpcId) == null){
            return EMPTY_LIST;
        }

        //1 Search by phenotype mim number
        RssFeed searchResult = modelFeedNews.get(tpcId).stream()
                .filter(x -> {
                    // The null check is needed because comparing a null Integer with an int
                    // unboxes it and would throw.
                    if (x.phenotypeMimNumber != null && x.phenotypeMimNumber == phenotypeMimNumber) {
                        return true;
                    }
                    return false;
                })
                .findAny()
                .orElse(null);

        //2 Search by group name
        if (searchResult == null) {
            // The fallback asks the groups service for the condition group that holds this MIM
            // number, then matches rows by that group's exact name.
            Group group = groupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
            if (group != null) {
                searchResult = modelFeedNews.get(tpcId).stream()
                        .filter(x -> {
                            if (x.groupName != null && x.groupName.equals(group.getName())) {
                                return true;
                            }
                            return false;
                        })
                        .findAny()
                        .orElse(null);
            }
        }

        if(searchResult == null){
            return EMPTY_LIST;
        }

        return searchResult.getUrls();
    }

    /**
     * The path segment is the condition name, replaced by the group name when a group exists, or
     * "" when neither is found. With no name, story 42 gets "/story//42".
     */
    @Override
    public List<TargetStory> getTargetStoriesByPhenotypeMimNumber(int tpcId, int phenotypeMimNumber){
        ArrayList<TargetStory> resList = new ArrayList<>();
        int [] conditions = groupService.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
        Conditions cond = condService.getConditionByMIM(phenotypeMimNumber);
        String cond_gr_name = "";
        if(cond != null) {
            cond_gr_name = cond.getName();
        }
        Group gr = groupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
        if (gr != null){
            cond_gr_name = gr.getName();
        }
        // A null story list gives an empty result instead of an exception.
        List<Story> stories = storyService.getNewsFeedStoryData(tpcId, conditions);
        if(stories == null){
            return resList;
        }
        for ( Story current : stories) {
            TargetStory ts = new TargetStory();
            ts.setStoryId(current.getId());
            // The title is the note's first line. An empty note gives null, and a null note gives
            // "" through getTitle's catch.
            ts.setTitle(getTitle(current.getNote()));
            ts.setUrl(getURL(current.getId(), cond_gr_name));
            // Only the first image in the media set's iteration order is attached. Without one,
            // media stays unset.
            if(!current.getMedias().isEmpty()){
                for (Media med : current.getMedias()) {
                    if (med.getContentType().startsWith("image")) {
                        ts.setMedia(med);
                        break;
                    }
                }
            }
            resList.add(ts);
        }
        return resList;
    }

    /**
     * The story list is rebuilt on every call. The URL matches as given or with '+' turned into
     * spaces, so "/story/Some+Group/42" finds the story whose path is "/story/Some Group/42".
     */
    @Override
    public TargetStory getStoryByURL(int tpcId, int phenotypeMimNumber, String url) {
        List<TargetStory> stories = getTargetStoriesByPhenotypeMimNumber(tpcId, phenotypeMimNumber);
        if(stories == null){
            return null;
        }
        String extUrl = url.replace("+", " ");
        for ( TargetStory tstory : stories) {
            if (tstory.getUrl().equals(url) || tstory.getUrl().equals(extUrl)) {
                return tstory;
            }
        }
        return null;
    }

    private String getPicture(Set<Media> medias){
        if(medias!= null && medias.size()>0){
            Media media = medias.iterator().next();
        }
        return null;
    }

    /**
     * For example, id 42 and name "X" give "/story/X/42". The name is not encoded, so
     * getStoryByURL must compare against the same raw form.
     */
    private String getURL(long id, String condName){
        return "/story/" + condName + "/" + id;
    }

    /**
     * readLine returns the text before the first line break. A null note makes the StringReader
     * constructor throw NullPointerException, which the catch turns into "".
     */
    private String getTitle(String note ) {
        BufferedReader sr = null;
        try {
            sr = new BufferedReader(
                    new StringReader(note));
            return sr.readLine();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        finally {
            if (sr != null) {
                try {
                    sr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * One spreadsheet row. The outer class's lambdas read groupName and phenotypeMimNumber
     * directly rather than through the getters.
     */
    class RssFeed {
        private String groupName;
        private String conditionName;
        private Integer phenotypeMimNumber;
        private List<String> urls;

        public RssFeed(String groupName, String conditionName, Integer phenotypeMimNumber, List<String> urls) {
            this.groupName = groupName;
            this.conditionName = conditionName;
            this.phenotypeMimNumber = phenotypeMimNumber;
            this.urls = urls;
        }

        protected String getGroupName() {
            return groupName;
        }

        protected void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        protected String getConditionName() {
            return conditionName;
        }

        protected void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        protected Integer getPhenotypeMimNumber() {
            return phenotypeMimNumber;
        }

        protected void setPhenotypeMimNumber(Integer phenotypeMimNumber) {
            this.phenotypeMimNumber = phenotypeMimNumber;
        }

        protected List<String> getUrls() {
            return urls;
        }

        protected void setUrls(List<String> urls) {
            this.urls = urls;
        }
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
