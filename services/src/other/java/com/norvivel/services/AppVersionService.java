/*
 * Reloadable app version data for each AppVersions.VERSIONTYPE: lists every version, finds one by
 * name, and checks whether a given version string needs an upgrade.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.appversion.AppVersion;
import com.norvivel.persistence.models.appversion.AppVersions;

import java.util.List;

public interface AppVersionService
{
	void reload();

	boolean isNeedUpgrade(String verString, AppVersions.VERSIONTYPE type);

	List<AppVersion> getAllVersions(AppVersions.VERSIONTYPE type);

	AppVersion getVersionByName(String name, AppVersions.VERSIONTYPE type);
}
