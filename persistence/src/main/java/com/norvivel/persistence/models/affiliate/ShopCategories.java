package com.norvivel.persistence.models.affiliate;

/** The shop categories, each with the text the affiliate workbook uses for it. */
public enum ShopCategories {
    SpecialOffers("Special Offers"), Nutrition("Nutrition"), Lifestyle("Lifestyle"), Medicine("Medicine"),
    Education_Awareness("Education & Awareness"), Services("Services"), More("More");

    private final String display;

    ShopCategories(String display) {
        this.display = display;
    }

    /** The category with that text (case ignored), or null. */
    public static ShopCategories getByDisplay(String display) {
        for (ShopCategories category : values()) {
            if (category.display.equalsIgnoreCase(display)) {
                return category;
            }
        }
        return null;
    }
}
