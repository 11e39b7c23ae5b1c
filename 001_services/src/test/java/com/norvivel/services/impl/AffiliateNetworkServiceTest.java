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

    /** MIM, ID, NorvivelName and ProductName, Countries, URL1, Buttontext1, ShopCategory, ProductID. */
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
        put("norvivel-affiliate-dev", "AffiliateData.xlsx", Workbooks.of("Products", new Object[][] {
                product(100100, 7, "Vitamin D3", "US|DE", "https://s/p?creativeASIN=B000123", "Nutrition", ""),
                product(null, 8, "Yoga mat", null, "https://s/m", "Lifestyle", "M-1"),
                product(null, 9, "No link", "US", null, "More", null)}));
        affiliateService.reloadData();

        assertEquals("row 9 has no button and is left out", List.of(7L, 8L), ids(affiliateService.getProducts(100200, 0)));
        assertEquals(List.of(8L), ids(affiliateService.getProducts(100100, 0, "FR")));
        assertEquals(2, affiliateService.productsAmount(100100, 0, "US"));
        assertEquals("B000123", affiliateService.getProductById(100100, 0, 7).getASIN());
        assertEquals("M-1", affiliateService.getProductById(100100, 0, 8).getASIN());
        assertEquals("[Nutrition, Lifestyle]", affiliateService.getProductsWithCategory(100100, 0, "US").stream()
                .map(c -> c.getName().name()).collect(Collectors.toList()).toString());
        assertEquals(List.of(100100), affiliateService.getConditions(0));
        assertNull(affiliateService.getProducts(555, 0));

        new TransactionTemplate(transactionManager).executeWithoutResult(s -> {
            for (String name : new String[] {"Yoga", "Vitamin D"}) {
                TopItemsPerProfile item = new TopItemsPerProfile();
                item.setProfileId(5501);
                item.setItemName(name);
                item.setItemCount(name.length());
                profileItems.create(item);
            }
            int[][] rows = {{0, 100200, 2}, {0, 100100, 5}, {7, 100100, 9}};
            for (int[] r : rows) {
                TopItemsPerCondition item = new TopItemsPerCondition();
                item.setTpcId(r[0]);
                item.setPhenotypeMimNumber(r[1]);
                item.setItemName("Item" + r[2]);
                item.setItemCount(r[2]);
                conditionItems.create(item);
            }
        });
        assertEquals(List.of("Vitamin D", "Yoga"), affiliateService.getItemsNamesByProfileId(5501));
        assertEquals(List.of("Item5", "Item2"), affiliateService.getItemsNamesByCondition(100200, 0));
    }
}
