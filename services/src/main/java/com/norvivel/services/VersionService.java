/*
 * Contract with one operation, reloadData, which takes and returns nothing.
 */
package com.norvivel.services;

public interface VersionService {
	
	public void reloadData();
	
}
