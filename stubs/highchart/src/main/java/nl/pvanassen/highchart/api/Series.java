// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api;

import nl.pvanassen.highchart.api.utils.JsonArray;

/** One entry of "series" (or of "drilldown.series"). */
public class Series {

    private String id;
    private String name;
    private String type;
    private Boolean colorByPoint;
    private JsonArray<Point> data;

    public Series setId(String id) {
        this.id = id;
        return this;
    }

    public Series setName(String name) {
        this.name = name;
        return this;
    }

    public Series setType(String type) {
        this.type = type;
        return this;
    }

    public Series setColorByPoint(boolean colorByPoint) {
        this.colorByPoint = colorByPoint;
        return this;
    }

    /** The points; a null element is written as a JSON null (a gap in the line). */
    public JsonArray<Point> getData() {
        if (data == null) {
            data = new JsonArray<>();
        }
        return data;
    }
}
