/*
 * Checks the app version service: reload reads appversions.xml from S3, and a version needs an
 * upgrade only when its entry has upgrade="true".
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.AppVersionService;
import com.norvivel.services.ServicesTestBase;

public class AppVersionServiceImplTest extends ServicesTestBase {

    @Autowired
    private AppVersionService appVersionService;

    @Test
    public void listedVersionsAndWhichMustUpgrade() {
        put("norvivel-appversion-dev", "appversions.xml",
                "<appVersions><version name=\"1.0\" upgrade=\"true\"/><version name=\"2.0\"/></appVersions>");
        appVersionService.reload();

        assertEquals(2, appVersionService.getAllVersions().size());
        assertEquals("2.0", appVersionService.getVersionByName("2.0").getName());
        assertNull(appVersionService.getVersionByName("9"));
        assertTrue(appVersionService.isNeedUpgrade("1.0"));
        assertFalse(appVersionService.isNeedUpgrade("2.0"));
        // A version not listed in the file needs no upgrade.
        assertFalse(appVersionService.isNeedUpgrade("3.0"));
    }

    @Test
    public void aFileMissingAtStartGivesNoVersions() {
        // Built with new rather than taken from Spring and pointed at a bucket that is never
        // created; init then leaves the list empty instead of failing.
        AppVersionServiceImpl started = new AppVersionServiceImpl();
        started.setAPPVersionBucketName("norvivel-appversion-missing");
        started.init();
        assertTrue(started.getAllVersions().isEmpty());
        assertFalse(started.isNeedUpgrade("1.0"));
    }
}
