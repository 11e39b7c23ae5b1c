/*
 * JAXB root for tpcconditions.xml, unmarshalled with field access into a list of TPCRef entries.
 */
package com.norvivel.persistence.models.tpc.conditions.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** tpcconditions.xml: {@code <tpcConditions><tpcref id="7"/>...</tpcConditions>}. */
@XmlRootElement(name = "tpcConditions")
@XmlAccessorType(XmlAccessType.FIELD)
public class TpcHaveConditions {

    /**
     * Each tpcref element adds one entry, in document order. A file with no such elements keeps
     * the initial empty list.
     */
    @XmlElement(name = "tpcref")
    private List<TPCRef> tpcref = new ArrayList<TPCRef>();

    public List<TPCRef> getTpcref() {
        return tpcref;
    }
}
