/*
 * Declares a reload, a TpcServer lookup by tpcId, and a boolean graph check per tpcId.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.tpc.server.TpcServer;

public interface TPCServerService {


    void reload();

    TpcServer getTpcServer(int tpcId);

    boolean isGraphAggregated(int tpcId);

}
