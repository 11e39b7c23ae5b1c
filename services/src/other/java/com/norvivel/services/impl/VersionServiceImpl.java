/*
 * Loads a table of release versions and their features from an Excel workbook when the service
 * starts, and keeps it in memory. load builds the workbook URL, and loadData opens the workbook
 * through ExcelService and walks every sheet. fillCategory turns each data row into a
 * VersionFeature attached to a Version, merging rows that carry the same version numbers. The
 * public constants give this build's own version, for example TEXT_VERSION reads 1.1.93.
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

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("VersionService")
public class VersionServiceImpl extends ExcelService implements VersionService {

//@formatter:off
	public static final int MAJOR_VERSION = 1;
	public static final int MINOR_VERSION = 1;
	public static final int EXT_VERSION = 93;
	public static final String TEXT_VERSION = MAJOR_VERSION + "." + MINOR_VERSION + "." + EXT_VERSION;
//@formatter:on

	private static Logger logger = Logger.getLogger(VersionServiceImpl.class);

	public static final String RESOURCE_FILE_NAME = "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "Version.xlsx";

	private String versionBucketName = "example-bucket";

	public String URL = RESOURCE_FILE_NAME;

	/**
	 * Replaced as a whole by load after a successful read; stays empty if the first load fails.
	 */
	ArrayList<Version> versions = new ArrayList<>();

	/**
	 * Runs once after Spring creates the bean. Any failure, such as an unreachable workbook or a
	 * text value in a numeric column, is only logged, so startup continues with the previous list.
	 */
	@PostConstruct
	public void load() {
		try {
			URL = new StringBuilder(URL_PREFIX).append(versionBucketName).append("/").append(URL_SUFFIX).toString();
			ArrayList<Version> newData = loadData();
			// Assigned only after every sheet is read, so a read that fails midway never leaves a
			// partial list in place.
			versions = newData;
		} catch (Exception e) {
			logger.error(e);
		}
	}

	private ArrayList<Version> loadData() throws Exception {
		ArrayList<Version> targetsCollection = new ArrayList<Version>();
		Workbook wb = openExcel(URL);
		try {
			Iterator<Sheet> iter = wb.iterator();
			while (iter.hasNext()) {
				Sheet sheet = iter.next();
				targetsCollection.addAll(fillCategory(sheet));
			}
		} finally {
			// Runs even when fillCategory throws, so the workbook is always closed before the
			// exception reaches load.
			close(wb);
		}
		return targetsCollection;
	}

	private List<Version> fillCategory(Sheet sheet) {
		ArrayList<Version> tmp = new ArrayList<Version>();
		// major, minor, ext and assoc live outside the row loop, so a row lacking those cells
		// reuses the previous row's values; the two feature strings reset each row.
		int major = 0;
		int minor = 0;
		int ext = 0;
		Version version = null;
		String assoc = "0";

		for (Row row : sheet) {
			// Row 0 is the header and is skipped.
			if (row.getRowNum() == 0) {
				continue;
			}
			String majorFeature = "";
			String minorFeature = "";
			for (Cell cell : row) {
				int col = cell.getColumnIndex();
				switch (col) {
				case 0:
					// The numeric value is truncated, not rounded: 2.0 and 2.7 both give 2.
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

				default:
					break;
				}
			}
			version = new Version(major, minor, ext);
			// indexOf relies on Version.equals; on a match the earlier object is reused, so
			// features from rows with the same version accumulate on it.
			int idx = tmp.indexOf(version);
			if (idx < 0) {
				tmp.add(version);
			} else {
				version = tmp.get(idx);
			}
			VersionFeature vf = new VersionFeature();
			// Pipe-separated ids: "12|34" adds 12 and 34, while a non-numeric piece such as "12|x"
			// adds 12 and 0.
			for (String condition : assoc.split("\\|")) {
				int val;
				try {
					val = Integer.parseInt(condition);
				} catch (Exception e) {
					val = 0;
				}
				vf.getAssocMimNumbers().add(val);
			}
			// Each row contributes one VersionFeature with exactly one major and one minor feature
			// string, either of which may be empty.
			vf.getMajorFeatures().add(majorFeature);
			vf.getMinorFeatures().add(minorFeature);
			version.getFeatures().add(vf);

		}
		return tmp;
	}

	@Override
	public synchronized void reloadData() {
	}

	public static final void main(String[] args) {
		VersionServiceImpl service = new VersionServiceImpl();
		service.load();
	}
}
