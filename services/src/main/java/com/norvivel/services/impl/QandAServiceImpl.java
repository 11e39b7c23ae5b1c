/*
 * Loads question-and-answer pairs from an Excel workbook in an S3 bucket into a list of
 * categories, one per sheet. load runs after construction, writes the address into the URL field,
 * and calls loadData, which opens the workbook, converts each sheet with fillCategory and collects
 * the results in sheet order. Within a sheet, a row with a first-column value goes into a named
 * subcategory, while a row starting at the question column goes directly onto the category. The
 * list replaces qaValues only after the whole workbook is read.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.models.qanda.QandACategory;
import com.norvivel.services.QandAService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Сервис загружает данные из эксель-файла, в которых перечисление вопросов-ответов по категориям
 * (один лист - одна категория).
 */
@Transactional( propagation = Propagation.REQUIRED, readOnly = false )
@Service("QandAService")
public class QandAServiceImpl extends ExcelService implements QandAService {
	
	/**
     * Логгер.
     */
    private static Logger logger = Logger.getLogger( QandAServiceImpl.class );
    
	public static final String RESOURCE_FILE_NAME = "";
	
	public static final String URL_PREFIX = "https://s3.amazonaws.com/";
	public static final String URL_SUFFIX = "QandA.xlsx";
	
	//~ Instance fields ================================================================================================
	
	public  String URL = "";
	
	/**
	 * Empty until a load succeeds, and returned as-is by getQandACategories.
	 */
	private ArrayList<QandACategory> qaValues = new ArrayList<QandACategory>();
	
	private   String qandaBucketName = "sample-qanda";

	//~ Constructors ===================================================================================================

    /**
     * Constructor.
     */
	public QandAServiceImpl() {
		super();
	}

	//~ Methods ========================================================================================================

	@PostConstruct
	@Override
	public void load() {
		try {
			URL = URL_PREFIX + qandaBucketName + "/" + URL_SUFFIX;
			ArrayList<QandACategory> newData = loadData();
			// Assigned only after loadData returns, so a failure keeps the previous list.
			qaValues = newData;
		} catch ( Exception e ){
			// The exception is logged and swallowed, so startup continues with whatever list was
			// already there.
			logger.error(e);
           }
		
	}
	
	/**
     * Загружает данные из файла и возвращает коллекцию с данными
     * 
     * @return
     *         типизированную коллекцию <code>ArrayList<QandACategory></code> загруженных данных
     */
    private ArrayList<QandACategory> loadData() throws Exception {
        ArrayList<QandACategory> targetsCollection = new ArrayList<QandACategory>();
        Workbook wb = openExcel(URL);
        try {
            Iterator<Sheet> iter = wb.iterator();
            while ( iter.hasNext() ) {
                Sheet sheet = iter.next();
                QandACategory cat = fillCategory(sheet);
                targetsCollection.add(cat);
            }
        } finally {
            // Closed in finally so the workbook is released on parse errors too.
            close( wb );
        }
        return targetsCollection;
    }
    
private QandACategory fillCategory(Sheet sheet)
{
	// The sheet name becomes the category name.
	final String name = sheet.getSheetName();
	QandACategory cat = new QandACategory();
	cat.setName(name);
	for ( Row row : sheet ) {

        // Row 0 of each sheet is the header row.
        if ( row.getRowNum() == 0 ) {
            continue;
        }

        for (Cell cell : row) {

            // Computed for every visited cell, but used only as the subcategory name when the cell
            // is in column 0.
            String value = cell.getRichStringCellValue().getString().trim();
            int col = cell.getColumnIndex();
            // Iterating a row yields only existing cells, so this branch runs when the row has a
            // first cell; the question and answer are then read straight from columns 1 and 2,
            // with an absent cell read as "".
            if ( col == 0 ) { // first column in row is a subcategory name
            	String question = row.getCell(1)==null? "": row.getCell(1).getRichStringCellValue().getString().trim();
            	String answer = row.getCell(2)==null? "" : row.getCell(2).getRichStringCellValue().getString().trim();
            	QandACategory subcat = new QandACategory();
            	subcat.setName(value);
            	// Subcategories are found through indexOf, so rows sharing a name collect their
            	// pairs in one subcategory as far as QandACategory equality matches them;
            	// otherwise each row adds a new subcategory.
            	int index = cat.getSubcategories().indexOf(subcat);
            	if (index<0)
            	{
            		cat.getSubcategories().add(subcat);
            	}
            	else
            	{
            		subcat = cat.getSubcategories().get(index);
            	}
            	subcat.getQuestionsAnswers().add(Pair.of(question, answer));
                // Leaving the cell loop here stops the same row's column 1 cell from also being
                // added at category level.
                break;// other cell can be ignored
            }

            // Reached only when the row has no column 0 cell; such rows hold category-level pairs.
            if ( col == 1 ){// This is a  Question
            	String question = row.getCell(1)==null? "": row.getCell(1).getRichStringCellValue().getString().trim();
            	String answer = row.getCell(2)==null? "" : row.getCell(2).getRichStringCellValue().getString().trim();
            	
            	// A blank question is skipped, but a blank answer is kept as "".
            	if (question.isEmpty())
            		continue;
            	
            	cat.getQuestionsAnswers().add(Pair.of(question, answer));
            }

           }

}
	
	return cat;
}

	@Override
	public List<QandACategory> getQandACategories()
	{ return qaValues;}
		
	/**
	 * Creates the service outside Spring and runs load directly, so only the fields' initial
	 * values are in effect.
	 */
	public static final void main(String[] args)
	{
		QandAServiceImpl service = new QandAServiceImpl();
		service.load();
		
	}

	@Override
	public  String getURLSuffix() {
		// Returns the workbook file name, the same one load appends to the bucket address.
		return URL_SUFFIX;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

}
