// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** The "legend" options. */
public class Legend {

    private Boolean enabled;

    public Legend setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
