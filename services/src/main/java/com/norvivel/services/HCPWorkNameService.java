/*
 * Generic entity services for Hcpworkname, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcpworkname;

import java.io.Serializable;

public interface HCPWorkNameService<ID extends Serializable>
        extends AbstractServices<Hcpworkname, ID> {
}
