package com.norvivel.persistence.models.appversion;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One released app version of appversions.xml; upgrade="true" marks a version that must upgrade. */
@XmlAccessorType(XmlAccessType.FIELD)
public class AppVersion {

    @XmlAttribute
    private String name;

    @XmlAttribute
    private boolean upgrade;

    public String getName() {
        return name;
    }

    public boolean isUpgrade() {
        return upgrade;
    }
}
