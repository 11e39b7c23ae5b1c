// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** The "labels" options of an axis. */
public class AxisLabels {

    private String formatter;

    /** The JavaScript function source, written as a plain JSON string. */
    public AxisLabels setFormatter(String formatter) {
        this.formatter = formatter;
        return this;
    }
}
