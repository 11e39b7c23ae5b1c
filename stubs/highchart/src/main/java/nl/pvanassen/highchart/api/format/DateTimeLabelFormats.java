// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.format;

/** The "dateTimeLabelFormats" of an axis: one date format per time unit. */
public class DateTimeLabelFormats {

    /** The time units whose label format can be set. */
    public enum TimeUnit {
        DAY, MONTH, YEAR
    }

    private String day;
    private String month;
    private String year;

    public DateTimeLabelFormats set(TimeUnit unit, String format) {
        switch (unit) {
            case DAY:
                day = format;
                break;
            case MONTH:
                month = format;
                break;
            case YEAR:
                year = format;
                break;
        }
        return this;
    }
}
