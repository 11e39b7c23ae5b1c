/*
 * Loads a condition parameters workbook per TPC from an S3 bucket at startup and serves sorted
 * display values per infopod category. loadData walks every cell after the header row, and
 * putValue files each value under the current phenotype MIM number and under the
 * InfopodCategoryType whose ordinal equals the cell's column. The results sit in
 * displayValuesCollection, keyed by TPC id and then MIM number, and entry 0 holds values shared by
 * all conditions. getValuesByType merges those shared values with the condition's own, or with
 * those of its master MIM number. A TPC without loaded data falls back to TPC 0.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.StoryInfopodsDisplayValuesService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("storyInfopodsDisplayValuesService")
public class StoryInfopodsDisplayValuesServiceImpl extends ExcelService implements StoryInfopodsDisplayValuesService {

    @Autowired
    private TpcService tpcService;
    @Autowired
    private TPCGroupsService condGroupService;

    private static Logger logger = Logger.getLogger(StoryInfopodsDisplayValuesServiceImpl.class);


    public static final String RESOURCE_FILE_NAME = "";
    public static final String URL_PREFIX = "https://s3.amazonaws.com/";
    public static final String URL_SUFFIX = "Condition+Parameters.xlsx";
    public static final String FILE_NAME   = "Condition Parameters.xlsx";
    /**
     * The outer key is the TPC id and the inner key is the MIM number. The inner key 0 collects
     * rows read before any numeric MIM appears in a sheet.
     */
    private Hashtable<Integer, Hashtable<Integer, InfopodNamesCollection>> displayValuesCollection = new Hashtable<>();
    private String conditionParametersBucketName = "sample-condition-parameters";


    @Override
    @PostConstruct
    public void load(){
        List<Tpc> tpcs = tpcService.getAllTPCs();

        for (Tpc tpc : tpcs) {
            String URL = "";
            try {
                if (tpc.getId() == 0) {
                    URL = URL_PREFIX + conditionParametersBucketName + "/" + URL_SUFFIX;
                } else {
                    // TPC 7, for example, reads "<bucket>/7_Condition+Parameters.xlsx", and TPC 0
                    // reads the bare suffix.
                    URL = URL_PREFIX + conditionParametersBucketName + "/" + tpc.getId() + "_" + URL_SUFFIX;
                }

                Hashtable<Integer, InfopodNamesCollection> newData = loadData(URL);
                displayValuesCollection.put(tpc.getId(), newData);
            } catch (Exception ex) {
                // The TPC is left without an entry, so getData serves it from TPC 0's data when
                // that exists.
                logger.error("The file " + URL + " not found or cannot be opened. Skip.");
            }
        }
    }

    private Hashtable<Integer, InfopodNamesCollection> loadData( String URL) throws Exception{
        Hashtable<Integer, InfopodNamesCollection> workDisplayValuesCollection = new Hashtable<>();

        Workbook wb = openExcel(URL);
        try {
            Iterator<Sheet> iter = wb.iterator();
            while(iter.hasNext()){
                Sheet sheet = iter.next();
                // The MIM number resets to 0 for each sheet. It is then carried forward, so rows
                // without a numeric column 0 belong to the last MIM seen above them.
                int phenotypeMimNumber = 0;

                for(Row row : sheet) {
                    for(Cell cell: row){
                        // The check sits inside the cell loop, so every cell of row 0 is skipped,
                        // not just the first.
                        if(row.getRowNum() == 0) {
                            continue;
                        }
                        CellReference cellRef = new CellReference(row.getRowNum(), cell.getColumnIndex());

                        int column = cellRef.getCol();

                        switch (cell.getCellType()) {
                            case Cell.CELL_TYPE_NUMERIC :
                                if (DateUtil.isCellDateFormatted(cell)) {
                                    // Date cells are stored as the Date's toString text and never
                                    // change the current MIM number.
                                    putValue(phenotypeMimNumber, column,  row.getRowNum(), cell.getDateCellValue(), workDisplayValuesCollection);
                                }
                                else {
                                    int val = Double.valueOf(cell.getNumericCellValue()).intValue();
                                    // A numeric column 0 sets the MIM number for this row and the
                                    // ones below. It is also stored as a value of the first
                                    // category: 123456 sets the MIM and adds "123456".
                                    if(column == 0) {
                                        phenotypeMimNumber = val;
                                    }

                                    putValue(phenotypeMimNumber, column, row.getRowNum(),  val, workDisplayValuesCollection);
                                }
                                break;
                            case Cell.CELL_TYPE_STRING :
                                putValue(phenotypeMimNumber, column, row.getRowNum(), cell.getRichStringCellValue().getString().trim(), workDisplayValuesCollection);
                                break;
                            case Cell.CELL_TYPE_FORMULA :
                                // The formula text is stored, not its computed result.
                                putValue(phenotypeMimNumber, column,  row.getRowNum(),cell.getCellFormula().trim(), workDisplayValuesCollection);
                                break;
                            case Cell.CELL_TYPE_BOOLEAN :
                                putValue(phenotypeMimNumber, column,  row.getRowNum(),cell.getBooleanCellValue(), workDisplayValuesCollection);
                                break;
                            default :
                                break;
                        }
                    }
                }
            }
        } finally {
            close(wb);
        }

        return workDisplayValuesCollection;
    }

    public static class InfopodNamesCollection {
        private int phenotypeMimNumber;
        private String conditionName;
        private Hashtable<InfopodCategoryType, List<String> > collections = new Hashtable<>();

        public int getPhenotypeMimNumber() {
            return phenotypeMimNumber;
        }

        public void setPhenotypeMimNumber(int phenotypeMimNumber) {
            this.phenotypeMimNumber = phenotypeMimNumber;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public Hashtable<InfopodCategoryType, List<String>> getCollections() {
            return collections;
        }

        public void setCollections(Hashtable<InfopodCategoryType, List<String>> collections) {
            this.collections = collections;
        }
    }

    /**
     * The column is used as an ordinal into InfopodCategoryType.values(), so the enum constants
     * must stay in the sheet's column order. Each category keeps distinct values in order of first
     * appearance, and duplicates are dropped.
     */
    private void putValue(int phenotypeMimNumber, int column, int row, Object value,
                          Hashtable<Integer, InfopodNamesCollection> displayValuesCollection) {

        // Columns beyond the known categories are ignored
        if(InfopodCategoryType.values().length <= column){
            return;
        }

        InfopodCategoryType findtype = InfopodCategoryType.values()[column];

        InfopodNamesCollection names = displayValuesCollection.get(phenotypeMimNumber);
        if(names == null) {
            names = new InfopodNamesCollection();
            names.setPhenotypeMimNumber(phenotypeMimNumber);
            displayValuesCollection.put(phenotypeMimNumber, names);
        }

        List <String> categoryValues = names.getCollections().get(findtype);
        if(categoryValues == null) {
            categoryValues = new ArrayList<>();
            names.getCollections().put(findtype, categoryValues);
        }

        // The value goes through toString, so an int 5 becomes "5" and a Boolean becomes "true" or
        // "false".
        String cleanvalue = value.toString().trim();
        List <String> container = names.getCollections().get(findtype);
        if(container != null && !container.contains(cleanvalue)){
            container.add(cleanvalue);
        }
    }

    /**
     * The result holds the general (MIM 0) values for the type followed by the condition's values,
     * then sorted. A value present in both lists appears twice.
     */
    private List<String> getData(int tpcId, int phenotypeMimNumber, InfopodCategoryType type) {

        // A tpc without loaded data and no tpc 0 data to fall back on, or a category without a
        // column, gives an empty list.
        if(displayValuesCollection.get(tpcId)==null && displayValuesCollection.get(0)==null || type == null) {
            return new ArrayList<>();
        }

        Hashtable<Integer, InfopodNamesCollection> model = displayValuesCollection.get(tpcId);
        if(model ==null){
            model = displayValuesCollection.get(0);
        }
        InfopodNamesCollection generalCollections = model.get(0);
        InfopodNamesCollection conditionCollections = null;

        // A MIM number of 0 or below skips the direct lookup and goes straight to the
        // master-number fallback.
        if(phenotypeMimNumber > 0) {
            conditionCollections = model.get(phenotypeMimNumber);
        }

        ArrayList<String> result = new ArrayList<>();

        // A workbook without MIM 0 rows has no general values.
        List<String> gencol = generalCollections == null ? null : generalCollections.getCollections().get(type);
        if(gencol!=null){
            result.addAll(gencol);
        }
        if(conditionCollections == null) {
            // With no rows of its own, the condition borrows the rows of the master MIM number
            // reported by the groups service for this TPC.
            conditionCollections =  model.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
        }
        if(conditionCollections != null) {
            List<String> condcol = conditionCollections.getCollections().get(type);
            if(condcol!=null){
                result.addAll(condcol);
            }
        }

        // Values are sorted in natural String order, so "10" sorts before "9".
        Collections.sort(result);

        return result;
    }

    @Override
    public synchronized List<String> getValuesByType(int tpcId, int phenotypeMimNumber, InfopodCategoryType type) {
        return getData(tpcId, phenotypeMimNumber, type);
    }

    public static final void main(String[] args){
        StoryInfopodsDisplayValuesServiceImpl service = new StoryInfopodsDisplayValuesServiceImpl();
        service.load();
   }

    public String getConditionParametersBucketName() {
        return conditionParametersBucketName;
    }

    /**
     * The bucket name is read only when load builds URLs, so a change affects later calls to load
     * only.
     */
    public void setConditionParametersBucketName(String conditionParametersBucketName) {
        this.conditionParametersBucketName = conditionParametersBucketName;
    }

    @Override
    public String getURLSuffix() {
        return FILE_NAME;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
