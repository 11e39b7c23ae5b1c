/*
 * Tests services that each load one workbook from a bucket: webinar pages, versions, Q&A
 * categories, infopod values and mail discussions. Each test writes the workbook with put, calls
 * reloadData, then reads back what the service built. The static workbook builder is also used by
 * ContentServicesTest. One test autowires its own infopod service instance so it can point it at a
 * different bucket without changing the shared bean.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.util.AopTestUtils;

import com.norvivel.persistence.dao.impl.discussions.Discussion;
import com.norvivel.persistence.models.qanda.QandACategory;
import com.norvivel.persistence.models.version.Version;
import com.norvivel.persistence.models.webinar.WebinarConfig;
import com.norvivel.services.MailDiscussionsService;
import com.norvivel.services.QandAService;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.StoryInfopodsDisplayValuesService;
import com.norvivel.services.VersionService;
import com.norvivel.services.WebinarConfigService;

/** The services that read one workbook (per TPC) from S3. */
public class ExcelServiceTest extends ServicesTestBase {

    @Autowired
    private WebinarConfigService webinarService;
    @Autowired
    private VersionService versionService;
    @Autowired
    private QandAService qandAService;
    @Autowired
    private StoryInfopodsDisplayValuesService infopodsService;
    @Autowired
    private MailDiscussionsService mailService;
    @Autowired
    private ApplicationContext context;

    /** Sheets given as name, rows, name, rows...; each gets a header row 0. A cell is a String, Number or Date; null leaves it out. */
    static Workbook workbook(Object... sheets) {
        Workbook wb = new XSSFWorkbook();
        CellStyle dateStyle = wb.createCellStyle();
        dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
        for (int s = 0; s < sheets.length; s += 2) {
            Object[][] rows = (Object[][]) sheets[s + 1];
            wb.createSheet((String) sheets[s]).createRow(0).createCell(0).setCellValue("header");
            for (int r = 0; r < rows.length; r++) {
                Row row = wb.getSheetAt(s / 2).createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    Object v = rows[r][c];
                    // A null value creates no cell, so a reader finds the cell missing rather than
                    // holding an empty string. No branch touches the null cell.
                    Cell cell = v == null ? null : row.createCell(c);
                    if (v instanceof Number) {
                        cell.setCellValue(((Number) v).doubleValue());
                    } else if (v instanceof Date) {
                        cell.setCellValue((Date) v);
                        cell.setCellStyle(dateStyle);
                    } else if (v != null) {
                        cell.setCellValue((String) v);
                    }
                }
            }
        }
        return wb;
    }

    @Test
    public void givesThePageOfAWebinarFromItsSheet() throws Exception {
        // Each sheet is named by a webinar id. Its row holds text and font pairs, with a font
        // written as family and size joined by a comma, and the circle size in the ninth column.
        // The null font after "Banner" gives a null font object. Sheet 6 gives a numeric size of
        // 120, and id 9 has no sheet, so the result is null.
        put("example-webinar", "webinar.xlsx", workbook(
                "5", new Object[][] {{"Join us", "Arial,20", "Banner", null, "Title", "Arial,14", "Body", "", "big"}},
                "6", new Object[][] {{"Welcome", "", "", "", "", "", "", "", 120}}));
        webinarService.reloadData();

        WebinarConfig five = webinarService.getWebinarById(5);
        assertEquals("Join us", five.getPageHeader().getText());
        assertEquals("Arial", five.getPageHeader().getFont().getFamily());
        assertEquals(14, five.getMacaroonTitle().getFont().getSize());
        assertNull(five.getMacaroonBanner().getFont());
        assertEquals("a circle size that is no number gives 0", 0, five.getCircleSize());
        assertEquals(120, webinarService.getWebinarById(6).getCircleSize());
        assertNull(webinarService.getWebinarById(9));
    }

    @Test
    public void loadsTheVersionWorkbookAndLogsAnUnreadableOne() throws Exception {
        // The appender captures only what VersionServiceImpl logs at ERROR or above. Turning
        // additivity off keeps those lines from also reaching the root logger, and the finally
        // block undoes all three changes.
        StringWriter log = new StringWriter();
        Logger logger = Logger.getLogger(VersionServiceImpl.class);
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        logger.addAppender(appender);
        logger.setLevel(Level.ERROR);
        logger.setAdditivity(false);
        try {
            // The first three columns make the version, the fourth a '|'-separated MIM list and
            // the next two the major and minor features. The row with a blank version joins 1.1.93
            // and inherits its MIM list, and the "x" in that list comes out as 0.
            put("norvivel-version", "Version.xlsx", workbook("Features", new Object[][] {
                    {1, 1, 93, "100100|x", "FeatA", "MinA"}, {null, null, null, null, "FeatB"}, {1, 2, 0, "100200", "FeatC"}}));
            versionService.reloadData();
            // An empty log shows the well-formed workbook loaded without any error.
            assertEquals("", log.toString());
            // AopTestUtils unwraps the Spring proxy so the implementation's versions field can be
            // read directly.
            List<Version> versions = ((VersionServiceImpl) AopTestUtils.getTargetObject(versionService)).versions;
            assertEquals("[1.1.93, 1.2.0]", versions.toString());
            assertEquals("[[100100, 0] [FeatA] [MinA], [100100, 0] [FeatB] [], [100200] [FeatC] []]", versions.stream()
                    .flatMap(v -> v.getFeatures().stream()).map(f -> f.getAssocMimNumbers() + " " + f.getMajorFeatures() + " " + f.getMinorFeatures())
                    .collect(Collectors.toList()).toString());
            put("norvivel-version", "Version.xlsx", workbook("Features", new Object[][] {{"one", 1, 93}}));
            versionService.reloadData();
            // SimpleLayout starts each line with the level, so the first word is ERROR.
            assertEquals("a text in the version column is logged", "ERROR", log.toString().split(" ")[0]);
        } finally {
            logger.removeAppender(appender);
            logger.setLevel(null);
            logger.setAdditivity(true);
        }
    }

    @Test
    public void givesQandACategoriesSubcategoriesAndPairs() throws Exception {
        // A sheet is a category, taken in sheet order. The first column names a subcategory, and a
        // blank one puts the pair on the category itself. A row with an empty question is skipped,
        // and a missing answer cell gives an empty answer.
        put("sample-qanda", "QandA.xlsx", workbook(
                "General", new Object[][] {{"Account", "How?", "Link."}, {null, "What is X?", "Y."},
                        {null, "", "An answer without a question is skipped."}, {"Account", "Why?"}},
                "Billing", new Object[][] {{null, "Pay?", "Card."}}));
        qandAService.reloadData();

        List<QandACategory> categories = qandAService.getQandACategories();
        assertEquals(2, categories.size());
        QandACategory general = categories.get(0);
        assertEquals("General [(What is X?,Y.)]", general.getName() + " " + general.getQuestionsAnswers());
        assertEquals(1, general.getSubcategories().size());
        QandACategory account = general.getSubcategories().get(0);
        assertEquals("Account [(How?,Link.), (Why?,)]", account.getName() + " " + account.getQuestionsAnswers());
        assertEquals("Billing [(Pay?,Card.)]", categories.get(1).getName() + " " + categories.get(1).getQuestionsAnswers());
    }

    @Test
    public void givesGeneralAndConditionInfopodValuesOfAColumn() throws Exception {
        // The code reads "Condition+Parameters.xlsx" by URL, which S3 takes as this key.
        put("sample-condition-parameters", "Condition Parameters.xlsx", workbook("Values", new Object[][] {
                {0, "Walking"}, {100100, "Swimming", "Low fat", null, null, null, null, "past the last column"},
                {null, "Yoga"}, {null, "Swimming"}}));
        infopodsService.reloadData();

        InfopodCategoryType exercise = InfopodCategoryType.getWWFMCategoryTypeByCategoryId(1);
        // MIM 0 rows are merged with the MIM's own. The row with no MIM joins the 100100 rows,
        // duplicate values collapse and the list comes out sorted: Walking from MIM 0, then
        // Swimming twice and Yoga under 100100.
        assertEquals("[Swimming, Walking, Yoga]", infopodsService.getValuesByType(0, 100100, exercise).toString());
        assertEquals("via the master MIM", "[Swimming, Walking, Yoga]", infopodsService.getValuesByType(0, 100200, exercise).toString());
        assertEquals("TPC 7 has no file and uses TPC 0's", "[Swimming, Walking, Yoga]",
                infopodsService.getValuesByType(7, 100100, exercise).toString());
        // MIM 555 has no rows of its own, so only the MIM 0 value remains.
        assertEquals("[Walking]", infopodsService.getValuesByType(0, 555, exercise).toString());
        // The column after exercise holds the values of category 2.
        assertEquals("[Low fat]", infopodsService.getValuesByType(0, 100100, InfopodCategoryType.getWWFMCategoryTypeByCategoryId(2)).toString());
    }

    @Test
    public void infopodValuesWithoutAFallbackOrWithoutGeneralRows() throws Exception {
        // This instance lives outside the context's bean registry, so its bucket can change
        // without affecting the shared service. init is called by hand first, then the bucket is
        // set and the data reloaded.
        StoryInfopodsDisplayValuesServiceImpl started = new StoryInfopodsDisplayValuesServiceImpl();
        context.getAutowireCapableBeanFactory().autowireBean(started);
        started.init();
        started.setConditionParametersBucketName("infopods-tpc7-only");
        started.reloadData();
        InfopodCategoryType exercise = InfopodCategoryType.getWWFMCategoryTypeByCategoryId(1);
        assertEquals("no file for TPC 7 nor TPC 0", "[]", started.getValuesByType(7, 100100, exercise).toString());

        // The TPC-specific file name is the shared name prefixed with "7_".
        put("infopods-tpc7-only", "7_Condition Parameters.xlsx", workbook("Values", new Object[][] {{100100, "Swimming"}}));
        started.reloadData();
        assertEquals("no MIM 0 rows", "[Swimming]", started.getValuesByType(7, 100100, exercise).toString());
    }

    @Test
    public void givesTheMailDiscussionsOfAConditionOrOfItsMaster() throws Exception {
        Date day = new Date(1577923200000L);
        // Columns are MIM, date, title, body and link. A blank MIM continues the MIM above, and
        // the "soon" dates cannot be read as dates. "T3", which has no link, is expected to be
        // missing from the list.
        put("acme-mail-discussions", "Discussions.xlsx", workbook("Mails", new Object[][] {
                {100100, day, "T1", "B1", "https://d/1"}, {null, null, "T2", "B2", "https://d/2"},
                {null, "soon", "T3", "B3"}, {100300, "soon", "T4", "B4", "https://d/4"}}));
        mailService.reloadData();

        List<Discussion> mails = mailService.getMailDiscussions(0, 100100);
        assertEquals("T1 T2", mails.stream().map(Discussion::getTitle).collect(Collectors.joining(" ")));
        assertEquals(day, mails.get(1).getDate());
        assertEquals("https://d/2", mails.get(1).getLink());
        // assertSame expects 100200 to get the very same list object as 100100, not a copy.
        assertSame(mails, mailService.getMailDiscussions(0, 100200));
        assertEquals("an unreadable date keeps the one above", day, mailService.getMailDiscussions(0, 100300).get(0).getDate());
        // An unknown MIM, and a TPC with no file, both give null rather than an empty list.
        assertNull(mailService.getMailDiscussions(0, 555));
        assertNull(mailService.getMailDiscussions(7, 100100));
    }
}
