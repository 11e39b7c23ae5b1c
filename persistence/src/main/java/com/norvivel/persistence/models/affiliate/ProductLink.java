package com.norvivel.persistence.models.affiliate;

/** A shop button of an affiliate product: the link and its text. */
public class ProductLink {

    private final String url;

    private final String text;

    public ProductLink(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }
}
