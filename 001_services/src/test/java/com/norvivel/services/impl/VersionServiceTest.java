package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.VersionService;

public class VersionServiceTest extends ServicesTestBase {

    @Autowired
    private VersionService versionService;

    @Test
    public void loadsTheFeaturesWorkbookAndLogsAnUnreadableOne() throws Exception {
        List<LoggingEvent> errors = new ArrayList<>();
        Logger logger = Logger.getLogger(VersionServiceImpl.class);
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                errors.add(event);
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        };
        logger.addAppender(appender);
        logger.setLevel(Level.ERROR);
        logger.setAdditivity(false);
        try {
            put("norvivel-version", "Version.xlsx", Workbooks.of("Features", new Object[][] {
                    {1, 1, 93, "100100|x", "FeatA", "MinA"},
                    {null, null, null, null, "FeatB"},
                    {1, 2, 0, "100200", "FeatC"}}));
            versionService.reloadData();
            assertEquals(0, errors.size());

            put("norvivel-version", "Version.xlsx", Workbooks.of("Features", new Object[][] {{"one", 1, 93}}));
            versionService.reloadData();
            assertEquals("a text in the version column is logged", 1, errors.size());
        } finally {
            logger.removeAppender(appender);
            logger.setLevel(null);
            logger.setAdditivity(true);
        }
    }
}
