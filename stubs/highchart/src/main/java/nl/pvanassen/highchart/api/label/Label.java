// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.label;

import nl.pvanassen.highchart.api.base.Style;

/** The "label" of a plot band. */
public class Label {

    private Style style;

    public Label setStyle(Style style) {
        this.style = style;
        return this;
    }
}
