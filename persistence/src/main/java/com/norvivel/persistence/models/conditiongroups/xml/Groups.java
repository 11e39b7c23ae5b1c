package com.norvivel.persistence.models.conditiongroups.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** groups.xml: {@code <groups><group id="1" name="Group A"><item mim="100100" master="true"/>...</group></groups>}. */
@XmlRootElement(name = "groups")
@XmlAccessorType(XmlAccessType.FIELD)
public class Groups {

    @XmlElement(name = "group")
    private List<Group> groups = new ArrayList<Group>();

    /** The first group among groupIds that holds the MIM number, or null. */
    public Group getGroupByMimNumber(int phenotypeMimNumber, int[] groupIds) {
        for (Group group : groups) {
            if (group.isIn(groupIds)) {
                for (GroupItem item : group.getGroupItems()) {
                    if (item.getPhenotypeMimNumber() == phenotypeMimNumber) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    /** The first group among groupIds with that name, or null. */
    public Group getGroupByName(String name, int[] groupIds) {
        for (Group group : groups) {
            if (group.isIn(groupIds) && group.getName().equals(name)) {
                return group;
            }
        }
        return null;
    }
}
