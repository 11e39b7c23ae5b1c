/*
 * JAXB root for tpcgroups.xml. Each tpc element becomes a TpcGroups holding its id and group
 * numbers, and getGroupsByTpc finds one by id and copies its groups out as an int array.
 */
package com.norvivel.persistence.models.tpc.groups.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** tpcgroups.xml: {@code <tpcGroups><tpc id="7"><group>1</group><group>2</group></tpc></tpcGroups>}. */
@XmlRootElement(name = "tpcGroups")
@XmlAccessorType(XmlAccessType.FIELD)
public class TpcGroupsConfig {

    @XmlElement(name = "tpc")
    private List<TpcGroups> tpcs = new ArrayList<TpcGroups>();

    /** The condition group ids configured for the TPC; none for an unknown TPC. */
    public int[] getGroupsByTpc(int tpcId) {
        // A linear scan where the first match wins: if two tpc elements share an id, the later one
        // is never read.
        for (TpcGroups tpc : tpcs) {
            if (tpc.id == tpcId) {
                // Unboxes the list into a new array; groups 1 and 2 give {1, 2}. Callers may
                // change the array without touching the config.
                return tpc.groups.stream().mapToInt(Integer::intValue).toArray();
            }
        }
        // Returns an empty array rather than null, so callers can loop over the result without a
        // check.
        return new int[0];
    }

    /**
     * Holds one tpc element; the enclosing class reads its private fields directly.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    static class TpcGroups {
        @XmlAttribute
        private int id;

        @XmlElement(name = "group")
        private List<Integer> groups = new ArrayList<Integer>();
    }
}
