/*
 * Maps the spotlight table: a key to find the article by, a long and a short title, a body of up
 * to 10000 characters, and two image addresses kept as text.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** The spotlight article part of a story, found by its key. */
@Entity
@Table(name = "spotlight")
public class Spotlight {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String key;

    private String title;

    private String shortTitle;

    /**
     * The length only shapes the column that JPA generates; the database may reject or cut text
     * longer than 10000 characters when it is saved.
     */
    @Column(length = 10000)
    private String body;

    /**
     * Both image fields are plain strings; nothing here checks that either one is set or holds a
     * valid address.
     */
    private String image1URL;

    private String image2URL;

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImage1URL() {
        return image1URL;
    }

    public void setImage1URL(String image1URL) {
        this.image1URL = image1URL;
    }

    public String getImage2URL() {
        return image2URL;
    }

    public void setImage2URL(String image2URL) {
        this.image2URL = image2URL;
    }
}
