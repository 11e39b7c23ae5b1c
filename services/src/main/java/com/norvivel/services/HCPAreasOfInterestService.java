/*
 * Generic entity services for Hcpareasofinterest, with no members beyond those of
 * AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcpareasofinterest;

import java.io.Serializable;

public interface HCPAreasOfInterestService<ID extends Serializable>
        extends AbstractServices<Hcpareasofinterest, ID> {
}
