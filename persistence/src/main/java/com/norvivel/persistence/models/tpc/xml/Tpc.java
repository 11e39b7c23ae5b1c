/*
 * JAXB binding of one tpc element, reading the id and name attributes into fields.
 */
package com.norvivel.persistence.models.tpc.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One TPC (site) of tpc.xml. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Tpc {

    @XmlAttribute
    private int id;

    /**
     * Null when the element has no name attribute; a missing id falls back to 0.
     */
    @XmlAttribute
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
