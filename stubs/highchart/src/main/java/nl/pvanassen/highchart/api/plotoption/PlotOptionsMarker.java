// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** A point "marker", for a series type or for a single point. */
public class PlotOptionsMarker {

    private Boolean enabled;
    private String symbol;
    private Integer radius;
    private PlotMarkerStates states;

    public PlotOptionsMarker setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PlotOptionsMarker setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public PlotOptionsMarker setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public PlotMarkerStates getStates() {
        if (states == null) {
            states = new PlotMarkerStates();
        }
        return states;
    }
}
