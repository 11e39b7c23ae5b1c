/*
 * JAXB root for tpc.xml, collecting each tpc element as a Tpc in document order.
 */
package com.norvivel.persistence.models.tpc.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** tpc.xml: {@code <tpcList><tpc id="0" name="default"/>...</tpcList>}. */
@XmlRootElement(name = "tpcList")
@XmlAccessorType(XmlAccessType.FIELD)
public class TpcList {

    @XmlElement(name = "tpc")
    private List<Tpc> tpcList = new ArrayList<Tpc>();

    /**
     * Returns the live list, so changes made by callers show in this object.
     */
    public List<Tpc> getTpcList() {
        return tpcList;
    }
}
