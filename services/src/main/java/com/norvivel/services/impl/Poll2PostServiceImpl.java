/*
 * Loads per-TPC spreadsheets of poll-to-newsfeed settings at startup and answers lookups from
 * them. load gets every TPC from TpcService, builds a link for each TPC's file and passes it to
 * loadData. loadData walks each sheet row by row and carries the latest values of columns 0 to 4
 * forward; a non-empty column-5 cell calls addObject, and addValue then files a Poll2HomeConfig
 * under a condition/type/id key. The result is a three-level table keyed by TPC id, then phenotype
 * MIM number, then that string key. getPoll2HomeConfig and the other readers consult this table
 * without reading the files again.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.conditiongroups.xml.Group;
import com.norvivel.persistence.models.poll.Poll2HomeConfig;
import com.norvivel.persistence.models.poll.QueryType;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.ConditionService;
import com.norvivel.services.Poll2PostService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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

/**
 * All methods here run in read-only transactions, including load.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service(value = "Poll2postService")
public class Poll2PostServiceImpl extends ExcelService implements Poll2PostService {

	@Autowired
	private TpcService tpcService;
	@Autowired
	private TPCGroupsService condGroupService;
	@Autowired
	private ConditionService<Integer> condService;
	private static Logger logger = Logger.getLogger(Poll2PostServiceImpl.class);
	public static final String RESOURCE_FILE_NAME = "";
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "Poll2Post.xlsx";
	/**
	 * The setter runs before load only through injection. A change made after startup affects
	 * nothing until load is called again.
	 */
	private String p2pBucketName = "norvivel-poll2post";

	/**
	 * Levels: TPC id, then phenotype MIM number as given in column 0 of the sheet, then a
	 * "condition/type/id" key.
	 */
	private Hashtable<Integer, Hashtable<Integer,Hashtable<String,Poll2HomeConfig>>> poll2homeConfiguration =
			new Hashtable<Integer, Hashtable<Integer,Hashtable<String,Poll2HomeConfig>>>();

	@PostConstruct
	@Override
	public void load() {
		List<Tpc> tpcs = tpcService.getAllTPCs();
		//Every TPC has his own file for poll configurations
		for (Tpc tpc : tpcs) {
			URL url = null;
			try {
				// A TPC with a positive id reads "<id>_" plus the suffix, so TPC 7 gives
				// "7_Poll2Post.xlsx". Id 0 or below reads the unprefixed file.
				url = generateLink(p2pBucketName, tpc.getId()>0 ? tpc.getId()+"_"+ URL_SUFFIX : URL_SUFFIX);
				Hashtable<Integer, Hashtable<String,Poll2HomeConfig>> newData = loadData(url.toExternalForm(), tpc.getId());
				poll2homeConfiguration.put(tpc.getId(), newData);
			}
			catch (Exception e){
				logger.error(("The file "+url+" not found or cannot be opened. Skip."));
			}
		}
	}

	private Hashtable<Integer, Hashtable<String,Poll2HomeConfig>> loadData(String url, int tpcId) throws Exception {
		Hashtable<Integer, Hashtable<String,Poll2HomeConfig>> targetCollection = new Hashtable<Integer, Hashtable<String,Poll2HomeConfig>>();
		Workbook wb = openExcel(url);
		try {
			Iterator<Sheet> iter = wb.iterator();

			while (iter.hasNext()){
				Sheet sheet = iter.next();
				// These hold their values across rows of one sheet, so a blank cell in a later row
				// keeps the value from the row above. They reset only at the next sheet.
				int phenotypeMimNumber = 0;
				String type = "";
				int id = 0;
				String str_id = "";
				String answer="";
				String question = "";
				for (Row row : sheet) {
					Iterator<Cell> iterator_fields = row.iterator();
					while (iterator_fields.hasNext()) {
						Cell field = iterator_fields.next();
						// Row 0 is a header. The check sits inside the cell loop, so each header
						// cell is skipped one by one.
						if (row.getRowNum() == 0) continue;
						CellReference cellRef = new CellReference(row.getRowNum(), field.getColumnIndex());
						int column = cellRef.getCol();/*number of column*/
						switch (column) {
							case 0 :{
								// Only a positive number replaces the current phenotype. A text
								// cell here makes getNumericCellValue throw, which aborts the
								// whole file and is logged by load.
								int val = Double.valueOf(field.getNumericCellValue()).intValue();
								if (val > 0)
								   phenotypeMimNumber = val;
								break;
							}
							case 1 : {
								String cellval = field.getRichStringCellValue().getString().trim();
								if (!cellval.isEmpty()) {
									// A new type starts a new block: id, text id, question and
									// answer are cleared, so they do not leak from the previous
									// type.
									type = cellval; str_id = "";
									id = 0; question = ""; answer="";
								}
								break;
							}
							case 2: {
								// A numeric id is tried first. If the cell holds text, reading it
								// as a number throws and the text is taken instead, e.g. "12" or a
								// range "2-5". Each branch clears the other id form.
								try{
									int cell_id = Double.valueOf(field.getNumericCellValue()).intValue();
									if (cell_id > 0) {
										id = cell_id; str_id = "";
										question = ""; answer="";
									}
								}
								catch(Exception e) {
									String cell_sid = field.getRichStringCellValue().getString().trim();
									if (!cell_sid.isEmpty()) {
										str_id = cell_sid; id = 0;
										question = ""; answer="";
									}
								}
								break;
							}
							case 3: {
								String cell_question = field.getRichStringCellValue().getString().trim();
								if (!cell_question.isEmpty()) {
									question = cell_question;
								}
								break;
							}
							case 4: {
								// A numeric answer cell makes the text read throw, so the number
								// is truncated and stored as text, e.g. 2.0 becomes "2".
								try {
									String cell_answer = field.getRichStringCellValue().getString().trim();
									if (!cell_answer.isEmpty()) {
										answer = cell_answer;
									}
									else answer= "";
								}
								catch(Exception e) {
									int cell_answer_num = Double.valueOf(field.getNumericCellValue()).intValue();
									answer = String.valueOf(cell_answer_num);
								}
								break;
							}

							// Column 5 is the trigger: each non-empty cell adds one entry built
							// from the values carried so far in the sheet.
							case 5: {
								String cell_infopod = field.getRichStringCellValue().getString().trim();
								if (!cell_infopod.isEmpty()) {
									addObject(tpcId, phenotypeMimNumber, type, id, str_id, answer, cell_infopod, targetCollection);
								}
							}
						}
					}
				}
			}
		} finally {
			// The workbook is closed whether parsing finishes or throws.
			close(wb);
		}
		return targetCollection;
	}

	private void addObject(int tpcId, int phenotypeMimNumber, String type, int id, String str_id, String answer, String cell_infopod, Hashtable<Integer, Hashtable<String,Poll2HomeConfig>> targetCollection) {
		// Creates the per-phenotype table on first use, so every phenotype seen in column 0
		// becomes a key even before a value is added.
		Hashtable<String, Poll2HomeConfig> data = targetCollection.get(phenotypeMimNumber);
		if (data == null) {
			data = new Hashtable<String, Poll2HomeConfig>();
			targetCollection.put(phenotypeMimNumber, data);
		}
		// A text id takes priority over a numeric one. "2-5" adds ids 2, 3, 4 and 5 inclusive, and
		// a plain "7" is parsed to 7. Otherwise the numeric id is used, which stays 0 if none was
		// set in the block.
		if (str_id != null && str_id.length() > 0) {
			if (str_id.contains("-")) {
				String[] key_val = (str_id).split("-");
				int startIndex = Integer.parseInt(key_val[0]);
				int end_index = Integer.parseInt(key_val[1]);
				for (int i = startIndex; i <= end_index; i++) {
					addValue(tpcId, phenotypeMimNumber, type, i, answer, cell_infopod, data);
				}
			}
			else
				addValue(tpcId, phenotypeMimNumber, type, Integer.parseInt(str_id), answer, cell_infopod, data);
		}
		else
			addValue(tpcId, phenotypeMimNumber, type, id, answer, cell_infopod, data);

	}

	private void addValue(int tpcId, int phenotypeMimNumber, String type, int id, String answer, String cell_infopod, Hashtable<String, Poll2HomeConfig> data) {
		String condName = "";
		// The condition name comes from the phenotype's group when there is one, and from the
		// condition itself otherwise. getPoll2HomeConfig builds its key the same way so that
		// lookups match.
		Group condGr = condGroupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
		if (condGr != null)
			condName = condGr.getName();
		else {
			condName = condService.getConditionByMIM(phenotypeMimNumber).getName();
		}
		String key = condName+"/"+type+"/"+id;
		Poll2HomeConfig p2pconf = data.get(key);
		// An existing config for the key is reused. Each row adds one answer-to-infopod pair to
		// its newsfeed map, and a repeated answer overwrites the earlier infopod.
		if (p2pconf == null) {
			p2pconf = new Poll2HomeConfig();
			data.put(key, p2pconf);
		}
		p2pconf.setId(id);
		// QueryType.valueOf throws IllegalArgumentException when the type text is not exactly an
		// enum constant name; that aborts the file.
		p2pconf.setType(QueryType.valueOf(type));
		p2pconf.getNewsfeedMap().put(answer, cell_infopod);
	}




	@Override
	public String getURLSuffix(){
		return URL_SUFFIX;
	}

	@Override
	public Logger getLogger(){
		return logger;
	}

	public String getP2pBucketName() {
		return p2pBucketName;
	}

	public void setP2pBucketName(String p2pBucketName) {
		this.p2pBucketName = p2pBucketName;
	}

	@Override
	public Poll2HomeConfig getPoll2HomeConfig(int tpcId, int phenotypeMimNumber, QueryType type, int poll_id) {
		String condName = "";
		Group condGr = condGroupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
		if (condGr != null)
			condName = condGr.getName();
		else {
			condName = condService.getConditionByMIM(phenotypeMimNumber).getName();
		}
		// Gives the same "condition/type/id" string as addValue, e.g. a type of X and poll 4
		// yields "<name>/X/4".
		String key = condName+"/"+type+"/"+poll_id;
		return getPoll2HomeConfig(tpcId, phenotypeMimNumber, key);
	}


	@Override
	public Poll2HomeConfig getPoll2HomeConfig(int tpcId, int phenotypeMimNumber, String key) {
		// When the phenotype belongs to a group, the table is searched under the group's master
		// MIM number, so grouped rows are found only if column 0 held that master number. Null
		// means the TPC, phenotype or key is missing.
		int grMasterMimNumber = phenotypeMimNumber;
		Group condGr = condGroupService.getConditionGroupByPhenotypeMimNumber(phenotypeMimNumber, tpcId);
		if (condGr != null)
			grMasterMimNumber = condGr.getMasterMimNumber();
		Hashtable<Integer, Hashtable<String,Poll2HomeConfig>> data = poll2homeConfiguration.get(tpcId);
		if (data != null) {
			Hashtable<String,Poll2HomeConfig> phdata = data.get(grMasterMimNumber);
			if (phdata != null) {
				return phdata.get(key);
			}
		}
		return null;
	}

	@Override
	public Set<Integer> getConfiguratedConditions(int tpcId) {
		Hashtable<Integer, Hashtable<String, Poll2HomeConfig>> data = poll2homeConfiguration.get(tpcId);
		if (data != null) {
			// Returns the live key set of the stored table, not a copy. Null means no file was
			// loaded for that TPC.
			return data.keySet();
		}
		return null;
	}

	@Override
	public void printHash(int tpcId, int phenotypeMimNumber) {
		// Prints the keys for one phenotype in sorted order to standard output. It uses the raw
		// phenotype number, with no group mapping.
		Hashtable<Integer, Hashtable<String, Poll2HomeConfig>> data = poll2homeConfiguration.get(tpcId);
		if (data != null) {
			Hashtable<String, Poll2HomeConfig> phdata = data.get(phenotypeMimNumber);
			if (phdata != null) {
				List<String> list = phdata.keySet().stream().collect(Collectors.toList());
				Collections.sort(list);
				for (String st : list ) {
					System.out.println(st);
				}
			}
		}
	}
}
