package com.norvivel.services.impl;

import com.amazonaws.services.s3.model.S3Object;
import com.norvivel.services.ExcelServiceInterface;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Base of the services that read their data from Excel workbooks in S3. The S3 client is set up
 * at start, before the subclass's load() runs; reloadData() loads again.
 */
public abstract class ExcelService extends AWSConnector implements ExcelServiceInterface {

	/** The Amazon S3 address the subclasses put before "bucket/key" in their URL_PREFIX. */
	private static final String S3_URL = "https://s3.amazonaws.com/";

	public abstract void load();

	/** The name of the workbook file. */
	public abstract String getURLSuffix();

	public abstract Logger getLogger();

	@Override
	@PostConstruct
	public void init() {
		try {
			super.init();
		} catch (Exception e) {
			getLogger().error("The S3 client cannot be set up; " + getURLSuffix() + " will not load.", e);
		}
	}

	@Override
	public void reloadData() {
		load();
	}

	/**
	 * Opens the workbook at the URL. A plain "S3 address/bucket/key" URL is read through the S3
	 * client (signed), taking its path as S3 does: '+' or %20 for a space; any other URL, such
	 * as a presigned link, is opened as it is.
	 */
	protected Workbook openExcel(String url) throws Exception {
		InputStream in;
		if (url.startsWith(S3_URL) && url.indexOf('?') < 0) {
			String path = url.substring(S3_URL.length());
			int slash = path.indexOf('/');
			S3Object object = conn.getObject(path.substring(0, slash), URLDecoder.decode(path.substring(slash + 1), "UTF-8"));
			in = object.getObjectContent();
		} else {
			in = new URL(url).openStream();
		}
		try {
			return WorkbookFactory.create(new ByteArrayInputStream(IOUtils.toByteArray(in)));
		} finally {
			in.close();
		}
	}

	protected void close(Workbook wb) {
		try {
			wb.close();
		} catch (Exception e) {
			getLogger().warn("Closing " + getURLSuffix() + ": " + e);
		}
	}

	/** The cell as shown (numbers without ".0", formulas evaluated), trimmed; def for a missing, blank or unreadable cell. */
	protected String getFormatedValue(Cell cell, String def) {
		if (cell == null || cell.getCellTypeEnum() == CellType.BLANK) {
			return def;
		}
		try {
			return new DataFormatter().formatCellValue(cell,
					cell.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator()).trim();
		} catch (Exception e) {
			return def;
		}
	}

	/** A number (truncated) or a text holding a whole number; def for a missing, blank or unreadable cell. */
	protected Integer getFormatedValue(Cell cell, Integer def) {
		Long value = getFormatedValue(cell, (Long) null);
		return value == null ? def : Integer.valueOf(value.intValue());
	}

	/** A number (truncated) or a text holding a whole number; def for a missing, blank or unreadable cell. */
	protected Long getFormatedValue(Cell cell, Long def) {
		if (cell == null) {
			return def;
		}
		try {
			CellType type = cell.getCellTypeEnum() == CellType.FORMULA ? cell.getCachedFormulaResultTypeEnum() : cell.getCellTypeEnum();
			if (type == CellType.NUMERIC) {
				return (long) cell.getNumericCellValue();
			}
			if (type == CellType.STRING) {
				return Long.valueOf(cell.getStringCellValue().trim());
			}
		} catch (Exception e) {
			// unreadable: the default
		}
		return def;
	}
}
