// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** The "dataLabels" of a series type. */
public class PlotOptionsDataLabels {

    private Boolean enabled;
    private String color;
    private String format;

    public PlotOptionsDataLabels setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PlotOptionsDataLabels setColor(String color) {
        this.color = color;
        return this;
    }

    public PlotOptionsDataLabels setFormat(String format) {
        this.format = format;
        return this;
    }
}
