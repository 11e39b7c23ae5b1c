/*
 * Reloadable TPC server lookups by user id, plus a graph aggregation flag per condition and the
 * hidden progress-tab conditions for each user type.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.tpc.server.TpcServer;

import java.util.List;

public interface TPCServerService
{
	void reload();
	
	TpcServer getTpcServer(int userId);

	boolean isGraphAggregated(int condition);

	List<Integer> getHideProgressTabConditions(int userType);
}
