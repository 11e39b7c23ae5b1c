/*
 * JAXB binds each child element under childList to one Integer, in document order; Replacer.covers
 * searches these lists for a MIM number.
 */
package com.norvivel.persistence.models.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/** The MIM numbers a rule replaces: {@code <childList><child>202110</child>...</childList>}. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ChildList {

    /**
     * Starts as an empty list, and the getter returns this same list rather than a copy.
     */
    @XmlElement(name = "child")
    private List<Integer> childs = new ArrayList<Integer>();

    public List<Integer> getChilds() {
        return childs;
    }
}
