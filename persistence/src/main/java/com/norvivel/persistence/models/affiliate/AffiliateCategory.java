/*
 * Groups affiliate products under one ShopCategories value. The product list starts empty, and
 * getProducts hands out that same list, so callers add products to it directly.
 */
package com.norvivel.persistence.models.affiliate;

import java.util.ArrayList;
import java.util.List;

/** The products of one shop category. */
public class AffiliateCategory {

    private ShopCategories name;

    private List<AffiliateProduct> products = new ArrayList<AffiliateProduct>();

    public ShopCategories getName() {
        return name;
    }

    public void setName(ShopCategories name) {
        this.name = name;
    }

    public List<AffiliateProduct> getProducts() {
        return products;
    }
}
