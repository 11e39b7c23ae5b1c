/*
 * Holds one affiliate product as a plain object, not an entity. The constructor takes the fixed
 * fields, while the ASIN, shop buttons, associated ids and countries are set afterwards. The list
 * fields start empty and their setters replace them outright, so a caller holding an earlier list
 * sees later appends to it but not a replacement.
 */
package com.norvivel.persistence.models.affiliate;

import java.util.ArrayList;
import java.util.List;

/** A product of the affiliate shop offered for a condition, read from the affiliate workbook. */
public class AffiliateProduct {

    private int phenotypeMimNumber;
    private long id;
    private String status;
    private String norvivelName;
    private String shopCategory;
    private String productName;
    private String medicalIntro;
    private String title;
    private int priority;
    private String specialOffer;
    /**
     * Boxed, so a missing discount can stay null, while the int priority always holds a number.
     */
    private Integer discount;
    private String picture;
    private String description;
    /**
     * The price is kept as text, so no arithmetic or currency rule is applied to it here.
     */
    private String price;
    private String ASIN;
    private List<ProductLink> buttons = new ArrayList<ProductLink>();
    private List<Integer> assocIds = new ArrayList<Integer>();
    private List<String> countries = new ArrayList<String>();

    /**
     * The constructor leaves the ASIN null and the buttons, associated ids and countries as empty
     * lists until their setters run.
     */
    public AffiliateProduct(int phenotypeMimNumber, long id, String status, String norvivelName, String shopCategory,
            String productName, String medicalIntro, String title, int priority, String specialOffer, Integer discount,
            String picture, String description, String price) {
        this.phenotypeMimNumber = phenotypeMimNumber;
        this.id = id;
        this.status = status;
        this.norvivelName = norvivelName;
        this.shopCategory = shopCategory;
        this.productName = productName;
        this.medicalIntro = medicalIntro;
        this.title = title;
        this.priority = priority;
        this.specialOffer = specialOffer;
        this.discount = discount;
        this.picture = picture;
        this.description = description;
        this.price = price;
    }

    public long getId() {
        return id;
    }

    /**
     * The shop category is a raw string, separate from ShopCategories, which AffiliateCategory
     * uses.
     */
    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getASIN() {
        return ASIN;
    }

    public void setASIN(String ASIN) {
        this.ASIN = ASIN;
    }

    public List<ProductLink> getButtons() {
        return buttons;
    }

    public void setButtons(List<ProductLink> buttons) {
        this.buttons = buttons;
    }

    public void setAssocIds(List<Integer> assocIds) {
        this.assocIds = assocIds;
    }

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }
}
