/*
 * Reads version history from an Excel workbook at a fixed S3 URL into a list of Version objects,
 * each holding the features its rows list. load() builds the URL. loadData() then opens the
 * workbook through ExcelService.openExcel, walks every sheet, and joins the lists that
 * fillCategory returns for each sheet. The versions field is replaced only when the whole read
 * succeeds. Within one sheet, rows with the same major, minor and extension numbers are merged
 * into a single Version.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.version.Version;
import com.norvivel.persistence.models.version.VersionFeature;
import com.norvivel.services.VersionService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;


@SuppressWarnings({"rawtypes","unchecked"})
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("VersionService")
public class VersionServiceImpl extends ExcelService implements VersionService {
    /**
     * major, minor and extension version of the module
     */
    public static final int       MAJOR_VERSION = 1;
    public static final int       MINOR_VERSION = 1;
    public static final int       EXT_VERSION = 93;
    // Evaluates to "1.1.93".
    public static final String    TEXT_VERSION = MAJOR_VERSION+"."+MINOR_VERSION+"."+EXT_VERSION;
    private static Logger         logger = Logger.getLogger(VersionServiceImpl.class);
    public static final String    RESOURCE_FILE_NAME = "";
    public static final String    URL_PREFIX = "https://s3.amazonaws.com/";
    public static final String    URL_SUFFIX = "Version.xlsx";
    private String         versionBucketName = "norvivel-version";
    // Starts empty and is set by load() before loadData() reads it.
    public String          URL = RESOURCE_FILE_NAME;

    ArrayList<Version>     versions = new ArrayList();
    

    @Override
    @PostConstruct
    public void load() {
        try {
            // Path-style S3 address made from the prefix, the bucket name and the workbook file
            // name. It must be set before loadData(), which opens whatever URL holds.
            URL = URL_PREFIX + versionBucketName + "/" + URL_SUFFIX;
            
            final ArrayList<Version> newData = loadData();
            // Assigned only after loadData() returns. On any exception the previous list stays,
            // which is empty at startup, and the error is logged.
            versions = newData;
        } catch (final Exception e) {
            logger.error(e);
        }
    }

    
    
    
    
    
    /**
     * load data from url
     */
    private ArrayList<Version> loadData() throws Exception {
        final ArrayList<Version> targetsCollection = new ArrayList<>();

        final Workbook wb = openExcel(URL);
        try {
            final Iterator<Sheet> iter = wb.iterator();

            while (iter.hasNext()) {
                final Sheet sheet = iter.next();
                targetsCollection.addAll(fillCategory(sheet));
            }
        } finally {
            // In finally, so the workbook is closed even when a sheet fails partway through.
            close(wb);
        }
        return targetsCollection;
    }
    
    

    // tmp is local to one sheet, so the same version number appearing on two sheets produces two
    // separate Version objects in the combined list.
    private List<Version> fillCategory(Sheet sheet) {
        final ArrayList<Version> tmp = new ArrayList<>();
        // These four live outside the row loop, and the cell iterator yields only cells that
        // exist. A row with no cell in one of these columns therefore inherits the previous row's
        // value. For example, a row holding only columns 4 and 5 after a 1,1,5 row also counts as
        // 1.1.5. The first row defaults to 0,0,0 and "0".
        int major = 0;
        int minor = 0;
        int ext = 0;
        String assoc = "0";
        
        for (final Row row : sheet) {
            // Row 0 is the header.
            if (row.getRowNum() == 0) {
                continue;
            }
            // Unlike the version columns, feature texts reset for every row.
            String majorFeature = "";
            String minorFeature = "";

            for (final Iterator iterator = row.iterator(); iterator.hasNext();) {
                final Cell cell = (Cell) iterator.next();
                final int col = cell.getColumnIndex();
                switch (col) {
                
                case 0:
                    // intValue truncates toward zero, so 2.9 becomes 2. A text cell in columns 0–2
                    // makes POI throw, which aborts the entire load.
                    major = new Double(cell.getNumericCellValue()).intValue();
                    break;
                    
                case 1:
                    minor = new Double(cell.getNumericCellValue()).intValue();
                    break;
                    
                case 2:
                    ext = new Double(cell.getNumericCellValue()).intValue();
                    break;
                    
                case 3:
                    assoc = cell.getRichStringCellValue().getString().trim();
                    break;
                    
                case 4:
                    majorFeature = cell.getRichStringCellValue().getString().trim();
                    break;
                    
                case 5:
                    minorFeature = cell.getRichStringCellValue().getString().trim();
                    break;
                }
            }
                
            Version pattern = new Version(major, minor, ext);
            // Finds an earlier row with an equal Version, using Version.equals, so this row's
            // feature is attached to that existing object.
            int idx = tmp.indexOf(pattern);
            if (idx < 0) {
                tmp.add(pattern);
            } else {
                pattern = tmp.get(idx);
            }
            // Each row adds exactly one VersionFeature, carrying one major and one minor text even
            // when they are empty.
            final VersionFeature vf = new VersionFeature();

            // Split on a literal pipe. Parts are not trimmed, so "100| 200" yields 100 and 0,
            // because any part that fails to parse becomes 0.
            final String[] assocSplit = assoc.split("\\|");
            for (final String condition : assocSplit) {
                int val;
                try {
                    val = Integer.parseInt(condition);
                } catch (final Exception e) {
                    val = 0;
                }
                vf.getAssocMimNumbers().add(val);
            }
            vf.getMajorFeatures().add(majorFeature);
            vf.getMinorFeatures().add(minorFeature);
            pattern.getFeatures().add(vf);
        }
        return tmp;
    }
    


    // Constructed without Spring, so load() runs with only the field defaults.
    public static final void main(String [] args) {
        VersionServiceImpl service = new VersionServiceImpl();
        service.load();
    }





	@Override
	public String getURLSuffix() {
		// The workbook file name, returned to ExcelService.
		return URL_SUFFIX;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}
}
