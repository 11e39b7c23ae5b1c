// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.options;

/** The "lang" texts. */
public class Lang {

    private String noData;

    /** The text shown when no series has data. */
    public Lang setNoData(String noData) {
        this.noData = noData;
        return this;
    }
}
