// Stand-in for the highchart Java API, written for this project's chart code.
package nl.pvanassen.highchart.api.utils;

import java.util.ArrayList;

/** A list written as a JSON array; null elements are written as JSON nulls. */
public class JsonArray<E> extends ArrayList<E> {

    public JsonArray<E> pushElement(E element) {
        add(element);
        return this;
    }
}
