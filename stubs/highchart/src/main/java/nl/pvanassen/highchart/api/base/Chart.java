// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

import nl.pvanassen.highchart.api.shared.SeriesType;

/** The "chart" options. */
public class Chart {

    private String type;
    private SeriesType defaultSeriesType;
    private String zoomType;
    private Integer height;
    private Integer marginLeft;

    public Chart setType(String type) {
        this.type = type;
        return this;
    }

    public Chart setDefaultSeriesType(SeriesType defaultSeriesType) {
        this.defaultSeriesType = defaultSeriesType;
        return this;
    }

    public Chart setZoomType(String zoomType) {
        this.zoomType = zoomType;
        return this;
    }

    public Chart setHeight(int height) {
        this.height = height;
        return this;
    }

    public Chart setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }
}
