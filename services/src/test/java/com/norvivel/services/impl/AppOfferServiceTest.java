/*
 * Checks that offers read from a workbook are returned per TPC and condition, each carrying
 * whether a given profile has read it. Condition names are loaded first from phenotypes.xml, since
 * one offer sheet is named after a condition rather than a group; then the offer workbook is
 * uploaded and reloadData reads it. Read marks go through setReadOffer and are checked both in the
 * offer store and in the flags of later getOffers results.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.appoffers.AppOffer;
import com.norvivel.services.AppOfferService;
import com.norvivel.services.ConditionGeneMaintenanceService;
import com.norvivel.services.OfferStoreService;
import com.norvivel.services.ServicesTestBase;

public class AppOfferServiceTest extends ServicesTestBase {

    @Autowired
    private AppOfferService appOfferService;
    @Autowired
    private OfferStoreService<Long> offerStoreService;
    @Autowired
    private ConditionGeneMaintenanceService conditionGeneService;

    /** "id:read" of each offer. */
    private static String flags(List<AppOffer> offers) {
        return offers.stream().map(o -> o.getId() + ":" + o.isRead()).collect(Collectors.joining(" "));
    }

    @Test
    public void givesTheOffersOfAConditionWithTheReadFlagsOfTheProfile() throws Exception {
        put("norvivel-conditions-dev", "phenotypes.xml", "<phenotypeMapList>"
                + "<phenotypeMap mim=\"100500\" phenotype=\"Cond E\"/><phenotypeMap mim=\"100600\" phenotype=\"Cond F\"/></phenotypeMapList>");
        // Reloaded here so the name "Cond E" for 100500 is in place when the offer reload matches
        // sheet "cond e" to it.
        conditionGeneService.initiateReloadFromFiles();
        assertEquals("Cond F", conditionGeneService.getConditionByMim(100600).getPhenotype());
        assertNull(conditionGeneService.getConditionByMim(1));

        // Sheet columns are id, query and link; row 2 has an empty query.
        put("norvivel-appoffers-dev", "AppOffers.xlsx", ExcelServiceTest.workbook(
                "Group A", new Object[][] {{1, "Try X?", "https://o/1"}, {2, "", "no query: left out"}, {3, "Try Y?", "https://o/3"}},
                "cond e", new Object[][] {{4, "Q", "R"}}));
        appOfferService.reloadData();

        long reader = 5601, other = 5602;
        // 100200 belongs to group 1, "Group A", so its offers are those of that sheet less row 2.
        assertEquals("1:false 3:false", flags(appOfferService.getOffers(0, reader, 100200)));
        appOfferService.setReadOffer(reader, 1);
        // Marking the same offer twice leaves one stored read mark, as the size check below shows.
        appOfferService.setReadOffer(reader, 1);
        assertEquals(1, offerStoreService.getReadOffers(reader).size());
        assertTrue(offerStoreService.hasReadOffer(reader, 1));
        List<AppOffer> readerOffers = appOfferService.getOffers(0, reader, 100100);
        assertEquals("1:true 3:false", flags(readerOffers));
        appOfferService.setReadOffer(other, 3);
        assertEquals("1:false 3:true", flags(appOfferService.getOffers(0, other, 100100)));
        assertEquals("another profile's request leaves the reader's flags", "1:true 3:false", flags(readerOffers));
        assertEquals("sheet named after the condition", "4:false", flags(appOfferService.getOffers(0, reader, 100500)));
        // TPC 9 is not in tpc.xml, so it has no offers.
        assertEquals("", flags(appOfferService.getOffers(9, reader, 100100)));
    }
}
