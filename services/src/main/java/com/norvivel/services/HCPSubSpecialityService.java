/*
 * Generic entity services for Hcpsubspeciality, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcpsubspeciality;

import java.io.Serializable;

public interface HCPSubSpecialityService<ID extends Serializable>
        extends AbstractServices<Hcpsubspeciality, ID> {
}
