// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.options;

import nl.pvanassen.highchart.api.base.Style;

/** The "noData" options: SVG attributes and CSS style of the no-data message. */
public class NoData {

    private Style attr;
    private Style style;

    public Style getAttr() {
        if (attr == null) {
            attr = new Style();
        }
        return attr;
    }

    public Style getStyle() {
        if (style == null) {
            style = new Style();
        }
        return style;
    }
}
