// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

import nl.pvanassen.highchart.api.label.Label;

/** One entry of an axis's "plotBands". */
public class PlotBand {

    private Double from;
    private Double to;
    private String color;
    private Label label;

    public PlotBand setFrom(double from) {
        this.from = from;
        return this;
    }

    public PlotBand setTo(double to) {
        this.to = to;
        return this;
    }

    public PlotBand setColor(String color) {
        this.color = color;
        return this;
    }

    public PlotBand setLabel(Label label) {
        this.label = label;
        return this;
    }
}
