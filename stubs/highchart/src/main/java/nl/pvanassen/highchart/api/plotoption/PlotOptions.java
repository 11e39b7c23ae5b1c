// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.plotoption;

/** The "plotOptions": options per series type. */
public class PlotOptions {

    private PlotOptionsSeries area;
    private PlotOptionsSeries column;
    private PlotOptionsSeries pie;

    public PlotOptionsSeries getArea() {
        if (area == null) {
            area = new PlotOptionsSeries();
        }
        return area;
    }

    public PlotOptionsSeries getColumn() {
        if (column == null) {
            column = new PlotOptionsSeries();
        }
        return column;
    }

    public PlotOptionsSeries getPie() {
        if (pie == null) {
            pie = new PlotOptionsSeries();
        }
        return pie;
    }
}
