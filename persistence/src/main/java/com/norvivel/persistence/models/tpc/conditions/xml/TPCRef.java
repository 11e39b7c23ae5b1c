/*
 * JAXB binding for one tpcref element; field access reads the id attribute straight into the
 * field.
 */
package com.norvivel.persistence.models.tpc.conditions.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A TPC listed in tpcconditions.xml. */
@XmlAccessorType(XmlAccessType.FIELD)
public class TPCRef {

    /**
     * A missing id attribute leaves 0.
     */
    @XmlAttribute
    private int id;

    public int getId() {
        return id;
    }
}
