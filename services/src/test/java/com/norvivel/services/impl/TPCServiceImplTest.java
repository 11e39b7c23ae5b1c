/*
 * Checks the TPC registry and the per-TPC site, server and conditions settings, each read from XML
 * files that the tests write into the TPC bucket. Per-TPC files carry the TPC id as a file-name
 * prefix, so a TPC without its own file gets null settings. Reloading re-reads only files whose
 * last-modified time changed and keeps the parsed objects of the others, which the identity checks
 * in the last test rely on.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.tpc.server.TpcServer;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.TPCConditionsService;
import com.norvivel.services.TPCServerService;
import com.norvivel.services.TPCSiteService;
import com.norvivel.services.TpcService;

public class TPCServiceImplTest extends ServicesTestBase {

    /**
     * Registry file content restored after the reload test, holding only TPCs 0 and 7.
     */
    private static final String BASELINE = "<tpcList><tpc id=\"0\" name=\"default\"/><tpc id=\"7\" name=\"acme\"/></tpcList>";

    @Autowired
    private TpcService tpcService;
    @Autowired
    private TPCSiteService siteService;
    @Autowired
    private TPCServerService serverService;
    @Autowired
    private TPCConditionsService conditionsService;

    @Test
    public void registryAndPerTpcSettings() {
        // No 0_tpcsite.xml is written, which is why TPC 0's site configuration comes back null
        // below.
        put(TPC_BUCKET, "7_tpcsite.xml", "<tpcSite/>");
        put(TPC_BUCKET, "0_tpcserver.xml", "<tpcServer/>");
        put(TPC_BUCKET, "7_tpcserver.xml", "<tpcServer graphsAggregation=\"true\"/>");
        put(TPC_BUCKET, "tpcconditions.xml", "<tpcConditions><tpcref id=\"0\"/><tpcref id=\"7\"/></tpcConditions>");
        siteService.reload();
        serverService.reload();
        conditionsService.reload();

        assertEquals(7, tpcService.getTPCId("acme"));
        // Unknown and null names both give -1 rather than an exception.
        assertEquals(-1, tpcService.getTPCId("nobody"));
        assertEquals(-1, tpcService.getTPCId(null));
        assertEquals("default", tpcService.findById(0).getName());
        assertNull(tpcService.findById(3));
        assertNotNull(siteService.getTpcSiteConfiguration(7));
        assertNull(siteService.getTpcSiteConfiguration(0));
        assertTrue(serverService.isGraphAggregated(7));
        assertFalse(serverService.isGraphAggregated(0));
        assertEquals(7, conditionsService.getTPCById(7).getId());
        assertNull(conditionsService.getTPCById(5));
    }

    @Test
    public void filesMissingAtStartGiveEmptyLists() {
        // Plain instances, not beans, pointed at an absent bucket before init so they start with
        // nothing loaded.
        TPCServiceImpl registry = new TPCServiceImpl();
        TPCConditionsServiceImpl conditions = new TPCConditionsServiceImpl();
        registry.setTPCBucketName("norvivel-tpc-missing");
        conditions.setTPCBucketName("norvivel-tpc-missing");
        registry.init();
        conditions.init();
        // An empty list, not null, when the registry file is absent.
        assertTrue(registry.getAllTPCs().isEmpty());
        assertEquals(-1, registry.getTPCId("acme"));
        assertNull(conditions.getTPCById(7));
    }

    @Test
    public void reloadTakesChangedFilesAndKeepsUnchangedOnes() throws Exception {
        put(TPC_BUCKET, "0_tpcserver.xml", "<tpcServer/>");
        put(TPC_BUCKET, "7_tpcserver.xml", "<tpcServer graphsAggregation=\"true\"/>");
        serverService.reload();
        TpcServer unchanged = serverService.getTpcServer(0);
        List<Tpc> tpcs = tpcService.getAllTPCs();
        tpcService.reload();
        // Nothing changed since the last load, so the same list instance is kept.
        assertSame(tpcs, tpcService.getAllTPCs());
        try {
            Thread.sleep(1100); // LastModified has 1-second resolution
            put(TPC_BUCKET, "7_tpcserver.xml", "<tpcServer graphsAggregation=\"false\"/>");
            // Adds TPC 9, named beta, by inserting it before the closing tag of the baseline.
            put(TPC_BUCKET, "tpc.xml", BASELINE.replace("</tpcList>", "<tpc id=\"9\" name=\"beta\"/></tpcList>"));
            serverService.reload();
            tpcService.reload();
            assertFalse(serverService.isGraphAggregated(7));
            // 0_tpcserver.xml was not rewritten, so TPC 0 keeps the object parsed before.
            assertSame(unchanged, serverService.getTpcServer(0));
            assertEquals(9, tpcService.getTPCId("beta"));
        } finally {
            // Waits again so the restored file gets a newer timestamp and the reload picks it up;
            // restoring in finally keeps beta out of later tests even when an assertion above
            // fails.
            Thread.sleep(1100);
            put(TPC_BUCKET, "tpc.xml", BASELINE);
            tpcService.reload();
        }
        assertEquals(-1, tpcService.getTPCId("beta"));
    }
}
