// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.options;

import nl.pvanassen.highchart.api.base.Chart;
import nl.pvanassen.highchart.api.base.Drilldown;
import nl.pvanassen.highchart.api.base.Exporting;
import nl.pvanassen.highchart.api.base.Tooltip;
import nl.pvanassen.highchart.api.plotoption.PlotOptions;

/** The object written under the key "options" of a chart's JSON. */
public class Options {

    private Lang lang;
    private NoData noData;
    private Exporting exporting;
    private Chart chart;
    private Tooltip tooltip;
    private PlotOptions plotOptions;
    private Drilldown drilldown;

    public Lang getLang() {
        if (lang == null) {
            lang = new Lang();
        }
        return lang;
    }

    public NoData getNoData() {
        if (noData == null) {
            noData = new NoData();
        }
        return noData;
    }

    public Exporting getExporting() {
        if (exporting == null) {
            exporting = new Exporting();
        }
        return exporting;
    }

    public Chart getChart() {
        if (chart == null) {
            chart = new Chart();
        }
        return chart;
    }

    public Tooltip getTooltip() {
        if (tooltip == null) {
            tooltip = new Tooltip();
        }
        return tooltip;
    }

    public PlotOptions getPlotOptions() {
        if (plotOptions == null) {
            plotOptions = new PlotOptions();
        }
        return plotOptions;
    }

    public Drilldown getDrilldown() {
        if (drilldown == null) {
            drilldown = new Drilldown();
        }
        return drilldown;
    }
}
