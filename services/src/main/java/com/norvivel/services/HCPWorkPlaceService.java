/*
 * Generic entity services for Hcpworkplace, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcpworkplace;

import java.io.Serializable;

public interface HCPWorkPlaceService<ID extends Serializable>
        extends AbstractServices<Hcpworkplace, ID> {
}
