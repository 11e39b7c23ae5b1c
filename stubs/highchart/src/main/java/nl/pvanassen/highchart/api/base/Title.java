// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

/** A title: "title", "subtitle" or an axis title. */
public class Title {

    private String text;

    public Title setText(String text) {
        this.text = text;
        return this;
    }
}
