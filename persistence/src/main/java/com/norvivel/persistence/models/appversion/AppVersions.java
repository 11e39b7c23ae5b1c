package com.norvivel.persistence.models.appversion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** appversions.xml: {@code <appVersions><version name="1.0" upgrade="true"/><version name="2.0"/></appVersions>}. */
@XmlRootElement(name = "appVersions")
@XmlAccessorType(XmlAccessType.FIELD)
public class AppVersions {

    @XmlElement(name = "version")
    private List<AppVersion> versions = new ArrayList<AppVersion>();

    public List<AppVersion> getVersions() {
        return versions;
    }

    /** The first version with that name, or null. */
    public AppVersion getByVersionName(String name) {
        for (AppVersion version : versions) {
            if (version.getName() != null && version.getName().equals(name)) {
                return version;
            }
        }
        return null;
    }

    /** True when the version is listed with upgrade="true"; a version not listed need not upgrade. */
    public boolean isNeedUpgrade(String name) {
        AppVersion version = getByVersionName(name);
        return version != null && version.isUpgrade();
    }
}
