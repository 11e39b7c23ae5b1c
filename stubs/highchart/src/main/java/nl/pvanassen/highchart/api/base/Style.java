// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.base;

import java.util.LinkedHashMap;

/** A set of CSS style (or SVG attribute) properties, written as a flat JSON object. */
public class Style extends LinkedHashMap<String, String> {

    public Style setProperty(String name, String value) {
        put(name, value);
        return this;
    }
}
