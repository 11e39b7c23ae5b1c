/*
 * Declares a reload and a Tpcsite configuration lookup by int tpcId.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.tpc.site.xml.Tpcsite;

public interface TPCSiteService {

    void reload();

    Tpcsite getTpcSiteConfiguration(int tpcId);

}
