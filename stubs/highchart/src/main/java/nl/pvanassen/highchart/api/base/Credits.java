// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** The "credits" options. */
public class Credits {

    private Boolean enabled;

    public Credits setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
