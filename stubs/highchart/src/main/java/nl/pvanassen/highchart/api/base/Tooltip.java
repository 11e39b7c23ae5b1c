// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** The "tooltip" options. */
public class Tooltip {

    private String pointFormat;
    private String formatter;

    public Tooltip setPointFormat(String pointFormat) {
        this.pointFormat = pointFormat;
        return this;
    }

    /** The JavaScript function source, written as a plain JSON string. */
    public Tooltip setFormatter(String formatter) {
        this.formatter = formatter;
        return this;
    }
}
