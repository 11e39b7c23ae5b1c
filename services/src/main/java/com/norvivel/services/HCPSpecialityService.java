/*
 * Generic entity services for Hcpspeciality, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcpspeciality;

import java.io.Serializable;

public interface HCPSpecialityService<ID extends Serializable>
        extends AbstractServices<Hcpspeciality, ID> {
}
