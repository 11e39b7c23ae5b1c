// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api;

import nl.pvanassen.highchart.api.plotoption.PlotOptionsMarker;

/** One data point of a series. */
public class Point {

    private Long x;
    private Double y;
    private String name;
    private String drilldown;
    private PlotOptionsMarker marker;

    /** x is only ever a time in epoch milliseconds here, so it is kept (and written) as a long. */
    public Point setX(long x) {
        this.x = x;
        return this;
    }

    public Point setY(double y) {
        this.y = y;
        return this;
    }

    public Point setName(String name) {
        this.name = name;
        return this;
    }

    /** Id of the drilldown series opened by this point. */
    public Point setDrilldown(String drilldown) {
        this.drilldown = drilldown;
        return this;
    }

    public Point setMarker(PlotOptionsMarker marker) {
        this.marker = marker;
        return this;
    }
}
