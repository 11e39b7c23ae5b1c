package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.dao.view.TopItemsPerConditionDAO;
import com.norvivel.persistence.dao.view.TopItemsPerProfileDAO;
import com.norvivel.persistence.models.affiliate.AffiliateCategory;
import com.norvivel.persistence.models.affiliate.AffiliateProduct;
import com.norvivel.persistence.models.view.TopItemsPerCondition;
import com.norvivel.persistence.models.view.TopItemsPerProfile;
import com.norvivel.services.AffiliateNetworkService;
import com.norvivel.services.ServicesTestBase;

public class AffiliateNetworkServiceTest extends ServicesTestBase {

    @Autowired
    private AffiliateNetworkService affiliateService;
    @Autowired
    private TopItemsPerProfileDAO topItemsPerProfileDao;
    @Autowired
    private TopItemsPerConditionDAO topItemsPerConditionDao;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /** A row of the 28 columns: MIM, ID, ProductName, Countries, URL1, Buttontext1, ShopCategory, ProductID. */
    private static Object[] product(Integer mim, int id, String name, String countries, String url, String category, String productId) {
        Object[] row = new Object[28];
        row[0] = mim;
        row[1] = id;
        row[6] = name;
        row[8] = name;
        row[12] = countries;
        row[18] = url;
        row[19] = "Buy";
        row[26] = category;
        row[27] = productId;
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

        assertEquals("row 9 has no button and is left out", Arrays.asList(7L, 8L), ids(affiliateService.getProducts(100200, 0)));
        assertEquals(Arrays.asList(8L), ids(affiliateService.getProducts(100100, 0, "FR")));
        assertEquals(2, affiliateService.productsAmount(100100, 0, "US"));
        assertEquals(0, affiliateService.productsAmount(100100, 0, ""));
        assertEquals("B000123", affiliateService.getProductById(100100, 0, 7).getASIN());
        assertEquals("M-1", affiliateService.getProductById(100100, 0, 8).getASIN());
        assertNull(affiliateService.getProductById(100100, 0, 9));
        List<AffiliateCategory> categories = affiliateService.getProductsWithCategory(100100, 0, "US");
        assertEquals(2, categories.size());
        assertEquals("Nutrition", categories.get(0).getName().name());
        assertEquals(Arrays.asList(8L), ids(categories.get(1).getProducts()));
        assertEquals(Arrays.asList(100100), affiliateService.getConditions(0));
        assertNull(affiliateService.getProducts(555, 0));

        new TransactionTemplate(transactionManager).execute(s -> {
            topItemsPerProfileDao.create(profileItem(5501, "Yoga", 1));
            topItemsPerProfileDao.create(profileItem(5501, "Vitamin D", 3));
            topItemsPerConditionDao.create(conditionItem(0, 100200, "Kalydeco", 2));
            topItemsPerConditionDao.create(conditionItem(0, 100100, "Ibuprofen", 5));
            return topItemsPerConditionDao.create(conditionItem(7, 100100, "Other TPC", 9));
        });
        assertEquals(Arrays.asList("Vitamin D", "Yoga"), affiliateService.getItemsNamesByProfileId(5501));
        assertEquals(Arrays.asList("Ibuprofen", "Kalydeco"), affiliateService.getItemsNamesByCondition(100200, 0));
    }

    private static TopItemsPerProfile profileItem(long profileId, String name, long count) {
        TopItemsPerProfile item = new TopItemsPerProfile();
        item.setProfileId(profileId);
        item.setItemName(name);
        item.setItemCount(count);
        return item;
    }

    private static TopItemsPerCondition conditionItem(int tpcId, int mim, String name, long count) {
        TopItemsPerCondition item = new TopItemsPerCondition();
        item.setTpcId(tpcId);
        item.setPhenotypeMimNumber(mim);
        item.setItemName(name);
        item.setItemCount(count);
        return item;
    }
}
