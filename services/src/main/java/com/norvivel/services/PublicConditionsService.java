/*
 * Reloadable source of public condition names, returned as a list of strings.
 */
package com.norvivel.services;

import java.util.List;

public interface PublicConditionsService
{
	void reload();

	List<String> getPublicConditionNames();
}
