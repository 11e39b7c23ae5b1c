package com.norvivel.persistence.models.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/** A condition rule of condition_rules.xml: the MIM numbers of its child lists stand for the master MIM number. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Replacer {

    @XmlAttribute
    private String name;

    @XmlAttribute
    private int master;

    @XmlAttribute
    private boolean hasDuplicates;

    @XmlElement(name = "childList")
    private List<ChildList> childList = new ArrayList<ChildList>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public boolean isHasDuplicates() {
        return hasDuplicates;
    }

    public void setHasDuplicates(boolean hasDuplicates) {
        this.hasDuplicates = hasDuplicates;
    }

    public List<ChildList> getChildList() {
        return childList;
    }

    /** Whether the number is the master or in one of the child lists. */
    public boolean covers(int mimNumber) {
        if (master == mimNumber) {
            return true;
        }
        if (childList != null) {
            for (ChildList children : childList) {
                if (children.getChilds().contains(mimNumber)) {
                    return true;
                }
            }
        }
        return false;
    }
}
