package com.norvivel.persistence.models.conditiongroups.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/** A named group of conditions; one of its items may be the master condition. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Group {

    @XmlAttribute
    private int id;

    @XmlAttribute
    private String name;

    @XmlElement(name = "item")
    private List<GroupItem> groupItems = new ArrayList<GroupItem>();

    public String getName() {
        return name;
    }

    public List<GroupItem> getGroupItems() {
        return groupItems;
    }

    public int[] getPhenotypeMimNumbersArray() {
        return groupItems.stream().mapToInt(GroupItem::getPhenotypeMimNumber).toArray();
    }

    /** The MIM number of the first master item, or 0 when no item is the master. */
    public int getMasterMimNumber() {
        for (GroupItem item : groupItems) {
            if (item.isMaster()) {
                return item.getPhenotypeMimNumber();
            }
        }
        return 0;
    }

    boolean isIn(int[] groupIds) {
        if (groupIds != null) {
            for (int groupId : groupIds) {
                if (groupId == id) {
                    return true;
                }
            }
        }
        return false;
    }
}
