// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.shared;

import com.google.gson.annotations.SerializedName;

/** Series types, written as the lower-case Highcharts names. */
public enum SeriesType {
    @SerializedName("column")
    COLUMN,
    @SerializedName("spline")
    SPLINE
}
