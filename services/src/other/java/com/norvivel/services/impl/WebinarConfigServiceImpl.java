/*
 * Loads per-webinar display settings from an Excel workbook with one sheet per webinar: the sheet
 * name is the webinar number and the second row holds the values. load runs after injection and
 * swaps the map in only after every sheet has been read, so any failure keeps the previous
 * settings. Each setting pairs a text with a font string parsed by PageFont, and
 * calculateWebConfig builds four such pairs plus a circle size. getWebinarById reads only from the
 * map.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.webinar.MacaroonData;
import com.norvivel.persistence.models.webinar.PageFont;
import com.norvivel.persistence.models.webinar.WebinarConfig;
import com.norvivel.services.WebinarConfigService;

import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("WebinarConfigService")
public class WebinarConfigServiceImpl extends ExcelService implements WebinarConfigService {
    private static Logger logger = Logger.getLogger(WebinarConfigServiceImpl.class);

    public static final String RESOURCE_FILE_NAME = "";
    public static final String URL_PREFIX = "https://s3.amazonaws.com/";
    public static final String URL_SUFFIX = "webinar.xlsx";

    private String webinarBucketName = "norvivel-webinar";

    private Hashtable<Integer,WebinarConfig> webConfig = new Hashtable<>(); 

    public WebinarConfigServiceImpl() {
    }    
    
    @PostConstruct
    @Override
    public void load(){
        java.net.URL url = null;
        try{
            url = generateLink(webinarBucketName, URL_SUFFIX);
            Hashtable<Integer,WebinarConfig> newData = loadData(url.toExternalForm());
            webConfig = newData;
        } catch(Exception e) {
            // Catches failures from building the link, opening the workbook or reading any sheet;
            // url prints as null if generateLink failed.
            logger.error(new StringBuilder("The file ").append(url).append(" not found or cannot be opened. Skip.").toString());
        }
    }

    private Hashtable<Integer,WebinarConfig> loadData(String url) throws Exception {
        Hashtable<Integer,WebinarConfig> resConfig = new Hashtable<>();

        Workbook wb = openExcel(url);
        try {
            Iterator<Sheet> iter =  wb.iterator();
            while (iter.hasNext()){
                Sheet sheet1 = iter.next();
                String webinarNumS = sheet1.getSheetName();
                // A sheet named "3" configures webinar 3. A non-numeric name throws
                // NumberFormatException, which aborts the whole load.
                int webNum = Integer.parseInt(webinarNumS);
                // If a sheet has no second row, getRow returns null and calculateWebConfig fails,
                // which also aborts the load.
                Row row = sheet1.getRow(1); //values are in the second row
                WebinarConfig wc = calculateWebConfig(row);
                // Sheet names such as "3" and "03" parse to the same number, so the sheet read
                // later replaces the earlier one.
                resConfig.put(webNum, wc);
            }
        } finally {
            close(wb);
        }
        return resConfig;
    }

    /**
     * Cells 0 to 7 come in text and font pairs for the page header, banner, title and body, and
     * cell 8 holds the circle size. For example, cells 2 and 3 become the banner's text and font.
     */
    private WebinarConfig calculateWebConfig(Row row) {
        WebinarConfig webConf = new WebinarConfig();
        String pageHeader =  getFormatedValue(row.getCell(0), new String());
        String pageHeaderFont =  getFormatedValue(row.getCell(1), new String());
        MacaroonData data = getMacaroonData(pageHeader, pageHeaderFont);
        webConf.setPageHeader(data);

        String banner =  getFormatedValue(row.getCell(2), new String());
        String bannerFont =  getFormatedValue(row.getCell(3), new String());
        data = getMacaroonData(banner, bannerFont);
        webConf.setMacaroonBanner(data); 

        String title =  getFormatedValue(row.getCell(4), new String());
        String titleFont =  getFormatedValue(row.getCell(5), new String());
        data = getMacaroonData(title, titleFont);
        webConf.setMacaroonTitle(data); 

        String body =  getFormatedValue(row.getCell(6), new String());
        String bodyFont =  getFormatedValue(row.getCell(7), new String());
        data = getMacaroonData(body, bodyFont);
        webConf.setMacaroonBody(data);

        // The Integer default tells getFormatedValue to read cell 8 as a whole number, which is
        // then unboxed into the circle size.
        int width = getFormatedValue(row.getCell(8), new Integer(0)).intValue();
        webConf.setCircleSize(width);
        return webConf;
    }

    private MacaroonData getMacaroonData(String banner, String bannerFont) {
        MacaroonData data = new MacaroonData();
        data.setText(banner);
        data.setFont(getFont(bannerFont));
        return data;
    }

    /**
     * A font string that PageFont cannot parse prints a stack trace and yields a null font, while
     * the text paired with it is still kept.
     */
    private PageFont getFont(String bannerFont) {
        PageFont pf = null;
        try { 
            pf = PageFont.parseFont(bannerFont);      
        }
        catch (Exception e) { 
            e.printStackTrace();
        } 
        return pf;
    }

    @Override public String getURLSuffix(){
        return URL_SUFFIX;
    }     
 
    @Override public Logger getLogger() {
        return logger;
    }

    /**
     * Returns null when no sheet had that number, or when nothing has been loaded successfully.
     */
    @Override public WebinarConfig getWebinarById(int id) {
        return webConfig.get(id);
    }
}
