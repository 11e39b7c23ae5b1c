package com.norvivel.services.impl;

/**
 * The columns of the infopod display-values workbook (Condition Parameters.xlsx), in order: column
 * 0 holds the phenotype MIM number of the rows, column n (n >= 1) the names shown for the
 * subcategories of the what-works-for-me category with id n.
 */
public enum InfopodCategoryType {
	PHENOTYPE_MIM_NUMBER, WWFM_CATEGORY_1, WWFM_CATEGORY_2, WWFM_CATEGORY_3, WWFM_CATEGORY_4, WWFM_CATEGORY_5, WWFM_CATEGORY_6;

	/** The column of the what-works-for-me category with that id, or null when the workbook has none. */
	public static InfopodCategoryType getWWFMCategoryTypeByCategoryId(int categoryId) {
		return categoryId > 0 && categoryId < values().length ? values()[categoryId] : null;
	}
}
