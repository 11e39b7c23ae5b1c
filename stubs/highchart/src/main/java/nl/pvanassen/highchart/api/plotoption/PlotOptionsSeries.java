// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** The plot options of one series type (e.g. "plotOptions.pie"). */
public class PlotOptionsSeries {

    private Boolean allowPointSelect;
    private Integer pointStart;
    private PlotOptionsDataLabels dataLabels;
    private PlotOptionsMarker marker;

    public PlotOptionsSeries setAllowPointSelect(boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
        return this;
    }

    public PlotOptionsSeries setPointStart(int pointStart) {
        this.pointStart = pointStart;
        return this;
    }

    public PlotOptionsDataLabels getDataLabels() {
        if (dataLabels == null) {
            dataLabels = new PlotOptionsDataLabels();
        }
        return dataLabels;
    }

    public PlotOptionsMarker getMarker() {
        if (marker == null) {
            marker = new PlotOptionsMarker();
        }
        return marker;
    }
}
