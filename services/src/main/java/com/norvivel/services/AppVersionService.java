/*
 * Declares version handling over AppVersion records: a boolean test on a version string, a list of
 * all versions, a lookup by name, and a no-argument reload.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appversion.AppVersion;

import java.util.List;

public interface AppVersionService {

    /*=================================================
     *             FUNCTION IS_NEED_TO_UPGRADE
     */
    boolean isNeedUpgrade(String version);

    List<AppVersion> getAllVersions();

    AppVersion getVersionByName(String name);

    void reload();
}
