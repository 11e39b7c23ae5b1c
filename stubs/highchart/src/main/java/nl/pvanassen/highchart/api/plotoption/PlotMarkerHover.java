// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** The "hover" state of a marker. */
public class PlotMarkerHover {

    private Boolean enabled;

    public PlotMarkerHover setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
