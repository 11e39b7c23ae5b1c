/*
 * Declares a reload plus Tpc lookups: all of them, one by id, and an int id from a name.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.tpc.xml.Tpc;

import java.util.List;

public interface TpcService {

    void reload();

    List<Tpc> getAllTPCs();

    int getTPCId(String tpcName);

    Tpc findById(int tpcId);
}
