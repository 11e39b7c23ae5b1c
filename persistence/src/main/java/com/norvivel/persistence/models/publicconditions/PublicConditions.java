/*
 * JAXB binding for a document whose root element is publicConditions. Each repeated name child
 * element becomes one string in the list, in document order.
 */
package com.norvivel.persistence.models.publicconditions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** publicconditions.xml: {@code <publicConditions><name>Cond A</name>...</publicConditions>}. */
@XmlRootElement(name = "publicConditions")
@XmlAccessorType(XmlAccessType.FIELD)
public class PublicConditions {

    /**
     * FIELD access lets JAXB fill this private list directly, without getters or setters. The
     * initialiser means a newly built object starts with an empty list rather than null.
     */
    @XmlElement(name = "name")
    private List<String> name = new ArrayList<String>();

    public List<String> getName() {
        return name;
    }
}
