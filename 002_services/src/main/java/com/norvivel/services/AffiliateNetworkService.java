package com.norvivel.services;

import com.norvivel.persistence.models.affiliate.AffiliateCategory;
import com.norvivel.persistence.models.affiliate.AffiliateProduct;

import java.util.List;

/**
 * Lookups of affiliate products and categories, mostly keyed by an affiliate type and a user type
 * passed as plain ints.
 */
public interface AffiliateNetworkService
{
	void reloadData();
	
	List<AffiliateProduct> getProducts(int affiliateType,int userType);

    AffiliateProduct getProductById(int affiliateType, int productId, long profileId);

	List<AffiliateProduct> getProducts(int affiliateType, int userType, String profileName);

	List<String> getItemsNamesByProfileId(long profileId);

	List<String> getItemsNamesByCondition(int affiliateType, int userType);

	List<AffiliateCategory> getProductsWithCategory(int userProfile, int condition, String searchInput);

	long productsAmount(int affiliateType, int userType, String searchInput);

	List<Integer> getConditions(int condition);
}
