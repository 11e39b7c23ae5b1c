/*
 * Holds one webinar page's settings as plain get/set state with no checks: four text blocks, each
 * a MacaroonData pairing text with an optional PageFont, plus an integer circle size.
 */
package com.norvivel.persistence.models.webinar;

/** The page configuration of one webinar: header, banner, title and body texts, and the circle size. */
public class WebinarConfig {

    /**
     * Each block stays null until its setter is called, so readers must handle a missing block as
     * well as a block whose font is null.
     */
    private MacaroonData pageHeader;

    private MacaroonData macaroonBanner;

    private MacaroonData macaroonTitle;

    private MacaroonData macaroonBody;

    /**
     * Stays 0 until set; no range is enforced here.
     */
    private int circleSize;

    public MacaroonData getPageHeader() {
        return pageHeader;
    }

    public void setPageHeader(MacaroonData pageHeader) {
        this.pageHeader = pageHeader;
    }

    public MacaroonData getMacaroonBanner() {
        return macaroonBanner;
    }

    public void setMacaroonBanner(MacaroonData macaroonBanner) {
        this.macaroonBanner = macaroonBanner;
    }

    public MacaroonData getMacaroonTitle() {
        return macaroonTitle;
    }

    public void setMacaroonTitle(MacaroonData macaroonTitle) {
        this.macaroonTitle = macaroonTitle;
    }

    public void setMacaroonBody(MacaroonData macaroonBody) {
        this.macaroonBody = macaroonBody;
    }

    public int getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
    }
}
