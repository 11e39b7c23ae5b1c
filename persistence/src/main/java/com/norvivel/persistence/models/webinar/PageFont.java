package com.norvivel.persistence.models.webinar;

/** A font of a webinar page text, written in the workbook as "family,size", e.g. "Arial,14". */
public class PageFont {

    private String family;

    private int size;

    public PageFont(String family, int size) {
        this.family = family;
        this.size = size;
    }

    /** The font of a "family,size" text; null for an empty text; IllegalArgumentException for any other form. */
    public static PageFont parseFont(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2 || parts[0].trim().isEmpty()) {
            throw new IllegalArgumentException("Not a font (family,size): " + text);
        }
        return new PageFont(parts[0].trim(), Integer.parseInt(parts[1].trim()));
    }

    public String getFamily() {
        return family;
    }

    public int getSize() {
        return size;
    }
}
