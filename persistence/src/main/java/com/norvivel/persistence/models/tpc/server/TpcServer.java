/*
 * JAXB root for a per-TPC server file that holds one boolean attribute.
 */
package com.norvivel.persistence.models.tpc.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/** {@code <id>_tpcserver.xml}: {@code <tpcServer graphsAggregation="true"/>}. */
@XmlRootElement(name = "tpcServer")
@XmlAccessorType(XmlAccessType.FIELD)
public class TpcServer {

    /**
     * A missing attribute leaves false, so aggregation stays off unless the file says true.
     */
    @XmlAttribute
    private boolean graphsAggregation;

    public boolean isGraphsAggregation() {
        return graphsAggregation;
    }
}
