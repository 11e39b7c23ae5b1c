/*
 * A plain bean pairing an article key with a title, with no persistence mapping. The article
 * tables refer to articles by such a key string.
 */
package com.norvivel.persistence.models.articles;

/** An article listed by key and title. */
public class Article {

    private String key;

    private String title;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
