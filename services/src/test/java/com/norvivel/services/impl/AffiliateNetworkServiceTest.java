/*
 * Checks the affiliate product service against a workbook uploaded to S3 and against top-item rows
 * written through the DAOs. The test uploads a Products sheet, calls reloadData so the service
 * reads it, then queries products by condition, TPC, country, id and category. It then stores
 * profile and condition top-item rows in one transaction and reads back their names. The expected
 * results rest on the TPC and group files set up by the base class, where 100200 shares group 1
 * with master 100100.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.dao.view.TopItemsPerConditionDAO;
import com.norvivel.persistence.dao.view.TopItemsPerProfileDAO;
import com.norvivel.persistence.models.affiliate.AffiliateProduct;
import com.norvivel.persistence.models.view.TopItemsPerCondition;
import com.norvivel.persistence.models.view.TopItemsPerProfile;
import com.norvivel.services.AffiliateNetworkService;
import com.norvivel.services.ServicesTestBase;

public class AffiliateNetworkServiceTest extends ServicesTestBase {

    @Autowired
    private AffiliateNetworkService affiliateService;
    @Autowired
    private TopItemsPerProfileDAO profileItems;
    @Autowired
    private TopItemsPerConditionDAO conditionItems;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Builds one 28-cell sheet row and leaves every other cell null: MIM number at 0, id at 1, the
     * name twice at 6 and 8, countries at 12, link at 18, button text "Buy" at 19, category at 26
     * and ASIN at 27.
     */
    private static Object[] product(Integer mim, int id, String name, String countries, String url, String category, String asin) {
        Object[] row = new Object[28];
        row[0] = mim;
        row[1] = id;
        row[6] = row[8] = name;
        row[12] = countries;
        row[18] = url;
        row[19] = "Buy";
        row[26] = category;
        row[27] = asin;
        return row;
    }

    private static List<Long> ids(List<AffiliateProduct> products) {
        return products.stream().map(AffiliateProduct::getId).collect(Collectors.toList());
    }

    @Test
    public void givesTheProductsOfAConditionByCountryIdAndCategory() throws Exception {
        put("norvivel-affiliate-dev", "AffiliateData.xlsx", ExcelServiceTest.workbook("Products", new Object[][] {
                product(100100, 7, "Vitamin D3", "US|DE", "https://s/p?creativeASIN=B000123", "Nutrition", ""),
                product(100100, 8, "Yoga mat", null, "https://s/m", "Lifestyle", "M-1"),
                product(null, 9, "No link", "US", null, "More", null),
                product(null, 10, "No MIM", null, "https://s/n", "More", null)}));
        affiliateService.reloadData();

        // Asking for 100200 gives the rows stored under 100100 because both sit in group 1, which
        // TPC 0 sees.
        assertEquals("row 9 has no button, row 10 no MIM number: both are left out", List.of(7L, 8L),
                ids(affiliateService.getProducts(100200, 0)));
        // Row 7 is limited to US and DE, so FR keeps only row 8, whose empty country cell lets it
        // through; US keeps both rows.
        assertEquals(List.of(8L), ids(affiliateService.getProducts(100100, 0, "FR")));
        assertEquals(2, affiliateService.productsAmount(100100, 0, "US"));
        // The ASIN cell of row 7 is empty, so the expected value is the creativeASIN parameter of
        // its link.
        assertEquals("B000123", affiliateService.getProductById(100100, 0, 7).getASIN());
        // Categories come back in the order their rows appear in the sheet.
        assertEquals("[Nutrition, Lifestyle]", affiliateService.getProductsWithCategory(100100, 0, "US").stream()
                .map(c -> c.getName().name()).collect(Collectors.toList()).toString());
        // Only the group's master 100100 is listed for TPC 0, not 100200.
        assertEquals(List.of(100100), affiliateService.getConditions(0));
        assertNull(affiliateService.getProducts(555, 0));

        // The DAO writes run in one transaction, committed when the callback returns and before
        // the service queries them.
        new TransactionTemplate(transactionManager).executeWithoutResult(s -> {
            for (int n = 1; n <= 3; n++) {
                TopItemsPerProfile mine = new TopItemsPerProfile();
                mine.setProfileId(5501);
                mine.setItemName("P" + n);
                mine.setItemCount(n);
                profileItems.create(mine);
                TopItemsPerCondition item = new TopItemsPerCondition(); // C1: TPC 0, 100100; C2: TPC 0, 100200; C3: TPC 7, 100300
                // Integer division: n = 1 and 2 give 1/3 = 0 and 2/3 = 0, so TPC 0; n = 3 gives 1
                // * 7 = 7.
                item.setTpcId(n / 3 * 7);
                item.setPhenotypeMimNumber(100000 + 100 * n);
                item.setItemName("C" + n);
                item.setItemCount(n);
                conditionItems.create(item);
            }
        });
        // Names come back by descending item count, 3, 2, 1.
        assertEquals(List.of("P3", "P2", "P1"), affiliateService.getItemsNamesByProfileId(5501));
        // C1 of 100100 joins C2 because both conditions share group 1; C3 is on TPC 7 and left
        // out; counts 2 then 1 set the order.
        assertEquals(List.of("C2", "C1"), affiliateService.getItemsNamesByCondition(100200, 0));
    }
}
