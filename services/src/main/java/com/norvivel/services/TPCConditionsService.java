/*
 * Declares init and reload steps plus TPCRef lookups, returning all of them or one by int tpcId.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.tpc.conditions.xml.TPCRef;

import java.util.List;

public interface TPCConditionsService {
    void init();

    void reload();

    List<TPCRef> getAllTPCs();

    TPCRef getTPCById(int tpcId);
}
