/*
 * Binds one item element of a group with JAXB: the mim attribute fills the MIM number, and master
 * marks the group's master condition. A missing attribute leaves 0 or false.
 */
package com.norvivel.persistence.models.conditiongroups.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One condition of a group. */
@XmlAccessorType(XmlAccessType.FIELD)
public class GroupItem {

    @XmlAttribute(name = "mim")
    private int phenotypeMimNumber;

    @XmlAttribute
    private boolean master;

    public int getPhenotypeMimNumber() {
        return phenotypeMimNumber;
    }

    public boolean isMaster() {
        return master;
    }
}
