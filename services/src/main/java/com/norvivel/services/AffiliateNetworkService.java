package com.norvivel.services;

import com.norvivel.persistence.models.affiliate.AffiliateCategory;
import com.norvivel.persistence.models.affiliate.AffiliateProduct;

import java.util.List;

/**
 * Lookups of affiliate products and categories, mostly keyed by a condition's phenotype MIM
 * number and a TPC id passed as plain ints.
 */
public interface AffiliateNetworkService
{
	void reloadData();
	
	List<AffiliateProduct> getProducts(int phenotypeMimNumber,int tpcId);

    AffiliateProduct getProductById(int phenotypeMimNumber, int tpcId, long productId);

	List<AffiliateProduct> getProducts(int phenotypeMimNumber, int tpcId, String country);

	List<String> getItemsNamesByProfileId(long profileId);

	List<String> getItemsNamesByCondition(int phenotypeMimNumber, int tpcId);

	List<AffiliateCategory> getProductsWithCategory(int phenotypeMimNumber, int tpcId, String country);

	long productsAmount(int phenotypeMimNumber, int tpcId, String country);

	List<Integer> getConditions(int tpcId);
}
