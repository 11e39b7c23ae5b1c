/*
 * Value holder for one discussion. All six fields are final and set once by the constructor, and
 * only the date, title and link can be read back through getters.
 */
package com.norvivel.persistence.dao.impl.discussions;

import java.util.Date;

/** A mail discussion of a condition in a TPC, read from the discussions workbook. */
public class Discussion {

    private final int tpcId;

    private final int phenotypeMimNumber;

    private final Date date;

    private final String title;

    private final String body;

    private final String link;

    public Discussion(int tpcId, int phenotypeMimNumber, Date date, String title, String body, String link) {
        this.tpcId = tpcId;
        this.phenotypeMimNumber = phenotypeMimNumber;
        this.date = date;
        this.title = title;
        this.body = body;
        this.link = link;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
