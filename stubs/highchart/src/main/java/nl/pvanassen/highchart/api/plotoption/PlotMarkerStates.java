// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** The "states" of a marker. */
public class PlotMarkerStates {

    private PlotMarkerHover hover;

    public PlotMarkerHover getHover() {
        if (hover == null) {
            hover = new PlotMarkerHover();
        }
        return hover;
    }
}
