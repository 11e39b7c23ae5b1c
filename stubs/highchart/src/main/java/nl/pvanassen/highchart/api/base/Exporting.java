// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** The "exporting" options. */
public class Exporting {

    private Boolean enabled;

    public Exporting setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
