// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api;

import com.google.gson.Gson;

import nl.pvanassen.highchart.api.base.Axis;
import nl.pvanassen.highchart.api.base.Chart;
import nl.pvanassen.highchart.api.base.Credits;
import nl.pvanassen.highchart.api.base.Drilldown;
import nl.pvanassen.highchart.api.base.Exporting;
import nl.pvanassen.highchart.api.base.Legend;
import nl.pvanassen.highchart.api.base.Title;
import nl.pvanassen.highchart.api.base.Tooltip;
import nl.pvanassen.highchart.api.options.Options;
import nl.pvanassen.highchart.api.plotoption.PlotOptions;
import nl.pvanassen.highchart.api.utils.JsonArray;

/**
 * Root of a Highcharts options object. Nested objects are created on first access, so only
 * the parts that were touched appear in the JSON. Field names are the Highcharts option names.
 */
public class ChartOptions {

    private static final Gson GSON = new Gson();

    private Chart chart;
    private Credits credits;
    private Exporting exporting;
    private Title title;
    private Title subtitle;
    private Axis xAxis;
    private Axis yAxis;
    private Legend legend;
    private Tooltip tooltip;
    private PlotOptions plotOptions;
    private JsonArray<Series> series;
    private Drilldown drilldown;
    private Options options;

    public Chart getChart() {
        if (chart == null) {
            chart = new Chart();
        }
        return chart;
    }

    public Credits getCredits() {
        if (credits == null) {
            credits = new Credits();
        }
        return credits;
    }

    public Exporting getExporting() {
        if (exporting == null) {
            exporting = new Exporting();
        }
        return exporting;
    }

    public Title getTitle() {
        if (title == null) {
            title = new Title();
        }
        return title;
    }

    public Title getSubtitle() {
        if (subtitle == null) {
            subtitle = new Title();
        }
        return subtitle;
    }

    public Axis getXAxis() {
        if (xAxis == null) {
            xAxis = new Axis();
        }
        return xAxis;
    }

    public Axis getYAxis() {
        if (yAxis == null) {
            yAxis = new Axis();
        }
        return yAxis;
    }

    public Legend getLegend() {
        if (legend == null) {
            legend = new Legend();
        }
        return legend;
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

    public JsonArray<Series> getSeries() {
        if (series == null) {
            series = new JsonArray<>();
        }
        return series;
    }

    public Drilldown getDrilldown() {
        if (drilldown == null) {
            drilldown = new Drilldown();
        }
        return drilldown;
    }

    /** Options emitted under the key "options" (lang, noData and per-chart copies). */
    public Options getOptions() {
        if (options == null) {
            options = new Options();
        }
        return options;
    }

    /** The options as JSON: null fields left out, numbers written as JSON numbers. */
    public String toJson() {
        return GSON.toJson(this);
    }
}
