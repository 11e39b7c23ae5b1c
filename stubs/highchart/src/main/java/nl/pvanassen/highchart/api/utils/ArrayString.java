// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.utils;

import java.util.ArrayList;

/** A list of strings written as a JSON array (axis categories). */
public class ArrayString extends ArrayList<String> {
}
