package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.VersionService;

public class VersionServiceTest extends ServicesTestBase {

    @Autowired
    private VersionService versionService;

    @Test
    public void loadsTheFeaturesWorkbookAndLogsAnUnreadableOne() throws Exception {
        StringWriter log = new StringWriter();
        Logger logger = Logger.getLogger(VersionServiceImpl.class);
        WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        logger.addAppender(appender);
        logger.setLevel(Level.ERROR);
        logger.setAdditivity(false);
        try {
            put("norvivel-version", "Version.xlsx", Workbooks.of("Features", new Object[][] {
                    {1, 1, 93, "100100|x", "FeatA", "MinA"}, {null, null, null, null, "FeatB"}, {1, 2, 0, "100200", "FeatC"}}));
            versionService.reloadData();
            assertEquals("", log.toString());

            put("norvivel-version", "Version.xlsx", Workbooks.of("Features", new Object[][] {{"one", 1, 93}}));
            versionService.reloadData();
            assertEquals("a text in the version column is logged", "ERROR", log.toString().split(" ")[0]);
        } finally {
            logger.removeAppender(appender);
            logger.setLevel(null);
            logger.setAdditivity(true);
        }
    }
}
