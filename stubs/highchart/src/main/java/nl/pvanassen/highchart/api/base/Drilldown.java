// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

import nl.pvanassen.highchart.api.Series;
import nl.pvanassen.highchart.api.utils.JsonArray;

/** The "drilldown" options. */
public class Drilldown {

    private JsonArray<Series> series;

    public JsonArray<Series> getSeries() {
        if (series == null) {
            series = new JsonArray<>();
        }
        return series;
    }
}
