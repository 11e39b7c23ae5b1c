/*
 * Loads per-webinar display settings from a spreadsheet fetched from an S3 URL and serves them by
 * webinar number. load() builds the URL, and loadData() turns each sheet into a WebinarConfig
 * through calculateWebConfig(), getMacaroonData() and getFont(). The finished table replaces
 * webConfig in a single assignment, and getWebinarById() reads from whichever table was last
 * installed.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.webinar.MacaroonData;
import com.norvivel.persistence.models.webinar.PageFont;
import com.norvivel.persistence.models.webinar.WebinarConfig;
import com.norvivel.services.WebinarConfigService;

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
	
	private String webinarBucketName = "example-webinar";
	
	/**
	 * Keyed by the number in each sheet name; it starts empty, so lookups return null until a load
	 * succeeds.
	 */
	private Hashtable<Integer, WebinarConfig> webConfig = new Hashtable<Integer, WebinarConfig>();
	
	@Override
	@PostConstruct
	public void load() {
		String URL="";
		try {
			URL = URL_PREFIX + webinarBucketName + "/" + URL_SUFFIX;
			Hashtable<Integer, WebinarConfig> newData = loadData(URL);
			// The new table is fully built before this assignment, so any failure inside loadData
			// leaves the previous table in place.
			webConfig = newData;
		}
		catch (Exception e) {
	        /*If the file cannot be loaded, the previously loaded data
	         * is kept and served*/
	    	logger.error("The file " + URL + " not found or cannot be opened. Skip.");
		}
	}

	private Hashtable<Integer, WebinarConfig> loadData(String URL) throws Exception {
		Hashtable<Integer, WebinarConfig> resConfig = new Hashtable<Integer, WebinarConfig>();
		Workbook wb = openExcel(URL);
		try {
			Iterator<Sheet> iter = wb.iterator();
			// go to all sheets
			while (iter.hasNext()) {
				Sheet sheet = iter.next();
				String webinarNumS = sheet.getSheetName();
				// A sheet name that is not an integer throws here, which aborts the whole load
				// instead of skipping that one sheet.
				int webNum = Integer.parseInt(webinarNumS);
				// Only row index 1, the second row, is read; all other rows of the sheet are
				// ignored.
				Row row = sheet.getRow(1);
				WebinarConfig wc = calculateWebConfig(row);
				// Two sheets whose names parse to the same number overwrite each other, and the
				// later sheet wins.
				resConfig.put(webNum, wc);
			}
		} finally {
			// Runs even when parsing fails, so the workbook is closed before the exception reaches
			// load().
			close(wb);
		}
		return resConfig;
	}
	
	private WebinarConfig calculateWebConfig(Row row) {
		WebinarConfig webConf = new WebinarConfig();
		
		// Cells come in text and font pairs: 0-1 page header, 2-3 banner, 4-5 title, 6-7 body;
		// cell 8, read as an Integer, is the circle size.
		String pageHeader = getFormatedValue(row.getCell(0), new String());
		String pageHeaderFont = getFormatedValue(row.getCell(1), new String());
		MacaroonData data = getMacaroonData(pageHeader, pageHeaderFont);
		webConf.setPageHeader(data);
		
		String banner = getFormatedValue(row.getCell(2), new String());
		String bannerFont = getFormatedValue(row.getCell(3), new String());
		data = getMacaroonData(banner, bannerFont);
		webConf.setMacaroonBanner(data);
		
		String title = getFormatedValue(row.getCell(4), new String());
		String titleFont = getFormatedValue(row.getCell(5), new String());
		data = getMacaroonData(title, titleFont);
		webConf.setMacaroonTitle(data);
		
		String body = getFormatedValue(row.getCell(6), new String());
		String bodyFont = getFormatedValue(row.getCell(7), new String());
		data = getMacaroonData(body, bodyFont);
		webConf.setMacaroonBody(data);
		
		int width = getFormatedValue(row.getCell(8), new Integer(0));
		webConf.setCircleSize(width);
		
		return webConf;
	}

	private MacaroonData getMacaroonData(String text, String font) {
		MacaroonData data = new MacaroonData();
		data.setText(text);
		data.setFont(getFont(font));
		return data;
	}

	/**
	 * A font string that PageFont.parseFont rejects yields a null font instead of failing the
	 * whole sheet.
	 */
	private PageFont getFont(String font) {
		try {
			return PageFont.parseFont(font);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public String getURLSuffix() {return WebinarConfigServiceImpl.URL_SUFFIX;}

	@Override
	public Logger getLogger() {return logger;}

	/**
	 * Returns null for a webinar number that had no sheet in the last successfully loaded
	 * workbook.
	 */
	@Override
	public WebinarConfig getWebinarById(int id) {return webConfig.get(id);}
}
