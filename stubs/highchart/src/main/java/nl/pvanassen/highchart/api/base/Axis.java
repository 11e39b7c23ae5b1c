// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

import java.util.List;

import nl.pvanassen.highchart.api.format.DateTimeLabelFormats;
import nl.pvanassen.highchart.api.plotoption.PlotBand;
import nl.pvanassen.highchart.api.utils.ArrayString;
import nl.pvanassen.highchart.api.utils.JsonArray;

/** An "xAxis" or "yAxis". */
public class Axis {

    private String type;
    private Double min;
    private Boolean allowDecimals;
    private Integer gridLineWidth;
    private Integer minorGridLineWidth;
    private Title title;
    private ArrayString categories;
    private DateTimeLabelFormats dateTimeLabelFormats;
    private AxisLabels labels;
    private JsonArray<PlotBand> plotBands;

    public Axis setType(String type) {
        this.type = type;
        return this;
    }

    public Axis setMin(double min) {
        this.min = min;
        return this;
    }

    public Axis setAllowDecimals(boolean allowDecimals) {
        this.allowDecimals = allowDecimals;
        return this;
    }

    public Axis setGridLineWidth(int gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
        return this;
    }

    public Axis setMinorGridLineWidth(int minorGridLineWidth) {
        this.minorGridLineWidth = minorGridLineWidth;
        return this;
    }

    public Title getTitle() {
        if (title == null) {
            title = new Title();
        }
        return title;
    }

    public ArrayString getCategories() {
        if (categories == null) {
            categories = new ArrayString();
        }
        return categories;
    }

    public DateTimeLabelFormats getDateTimeLabelFormats() {
        if (dateTimeLabelFormats == null) {
            dateTimeLabelFormats = new DateTimeLabelFormats();
        }
        return dateTimeLabelFormats;
    }

    public AxisLabels getLabels() {
        if (labels == null) {
            labels = new AxisLabels();
        }
        return labels;
    }

    public List<PlotBand> getPlotBands() {
        if (plotBands == null) {
            plotBands = new JsonArray<>();
        }
        return plotBands;
    }
}
