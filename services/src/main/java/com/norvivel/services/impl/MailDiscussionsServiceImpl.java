/*
 * Reads one discussions spreadsheet per TPC at startup and keeps its rows in memory as Discussion
 * objects, grouped by TPC and phenotype MIM number. load builds each link with generateLink, and
 * loadData walks every sheet's cells and hands each complete row to addObject. getMailDiscussions
 * then serves the cached lists. Nothing is written to storage, and a TPC whose file could not be
 * read has no entry.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.dao.impl.discussions.Discussion;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.ConditionService;
import com.norvivel.services.MailDiscussionsService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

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
@Service("MailDiscussionsService")
public class MailDiscussionsServiceImpl extends ExcelService implements MailDiscussionsService {

	@Autowired private TpcService tpcService;
	@Autowired private TPCGroupsService condGroupService;
	@Autowired private ConditionService<Integer> condService;
		
	private static Logger logger = Logger.getLogger(MailDiscussionsServiceImpl.class);
	public static final String RESOURCE_FILE_NAME = "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "Discussions.xlsx";

	/**
	 * Bucket passed to generateLink by load. A new value only matters if load runs again.
	 */
	private String mdBucketName = "acme-mail-discussions";
	/**
	 * Maps TPC id to phenotype MIM number to discussions, filled once per TPC by load.
	 */
	private Hashtable<Integer, Hashtable<Integer, List<Discussion>>> model = new Hashtable<>();

	@Override
	@PostConstruct
	public void load() {
		List<Tpc> tpcs = tpcService.getAllTPCs();
		URL url;
		// An error for one TPC is logged and that TPC is skipped. Only a positive id is added as a
		// file name prefix: TPC 4 reads 4_Discussions.xlsx, and TPC 0 reads Discussions.xlsx.
		for (Tpc tpc : tpcs) {
			url = null;
			try {
				url = generateLink(mdBucketName, (tpc.getId() > 0) ? tpc.getId() + "_" + URL_SUFFIX : URL_SUFFIX);
				Hashtable<Integer, List<Discussion>> newData = loadData(url.toExternalForm(), tpc.getId());
				model.put(tpc.getId(), newData);
			} catch (Exception e) {
				logger.error("The file " + url + " not found or cannot be opened. Skip.");
			}
		}
	}

	private Hashtable<Integer, List<Discussion>> loadData(String url, int tpcId) throws Exception {
		Hashtable<Integer, List<Discussion>> targetCollection = new Hashtable<>();

		Workbook wb = openExcel(url);
		try {
			Iterator<Sheet> iter = wb.iterator();
			while (iter.hasNext()) {
				Sheet sheet = iter.next();

				// These values are reset only at each new sheet. A row that lacks a cell keeps the
				// value from an earlier row, and date stays null until a date cell is read.
				int phenotypeMimNumber = 0;
				Date date = null;

				String title = "";
				String body = "";
				String link = "";

				for (Row row : sheet) {
					for (Cell cell : row) {
						// The first row is a header.
						if (row.getRowNum() == 0)
							continue;
						CellReference cellRef = new CellReference(row.getRowNum(), cell.getColumnIndex());
						int column = cellRef.getCol();
						switch (column) {
							case 0:
								int val = Double.valueOf(cell.getNumericCellValue()).intValue();
								if (val > 0)
									phenotypeMimNumber = val;
								break;

							case 1:
								// If the cell has no date value, the exception leaves the held
								// date unchanged.
								try {
									date = new java.util.Date(cell.getDateCellValue().getTime());
								} catch (Exception e) {
									link = null;
								}
								break;

							case 2:
								title = cell.getRichStringCellValue().getString().trim();
								if (title == null || title.isEmpty()) {
									link = null;
								}
								break;

							case 3:
								body = cell.getRichStringCellValue().getString().trim();
								if (body == null || body.isEmpty()) {
									link = null;
								}
								break;

							// A row is stored only when its column 4 holds non-blank text. Cells
							// come in column order, so the row's earlier columns have been read by
							// then.
							case 4:
								link = cell.getRichStringCellValue().getString().trim();
								if (link != null && !link.isEmpty()) {
									addObject(tpcId, phenotypeMimNumber, date, title, body, link, targetCollection);
								}
								break;
							default:
								break;
						}
					}
				}
			}
		} finally {
			close(wb);
		}
		return targetCollection;
	}

	private void addObject(int tpcId, int phenotypeMimNumber, Date date, String title, String body, String link,
			Hashtable<Integer, List<Discussion>> targetCollection) {

		// A list is created the first time a phenotype is seen, and rows keep their sheet order.
		List<Discussion> data = targetCollection.get(phenotypeMimNumber);
		if (data == null) {
			data = new ArrayList<>();
			targetCollection.put(phenotypeMimNumber, data);
		}

		Discussion newDisc = new Discussion(tpcId, phenotypeMimNumber, date, title, body, link);
		data.add(newDisc);
	}

	@Override
	public String getURLSuffix() {
		return URL_SUFFIX;

	}

	@Override
	public Logger getLogger() {
		return logger;

	}

	@Override
	public List<Discussion> getMailDiscussions(int tpcId, int phenotypeMimNumber) {
		// Falls back to the master MIM number from condGroupService when the phenotype has no
		// list. There is no general fallback, so the result can be null.
		List<Discussion> result = null;
		Hashtable<Integer, List<Discussion>> collection = model.get(tpcId);
		if (collection != null) {
			result = collection.get(phenotypeMimNumber);
			if (result == null) {
				result = collection.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
			}
		}
		
		return result;
	}
}
