/*
 * Generic entity services for Hcptitle, adding nothing to AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.hcp.Hcptitle;

import java.io.Serializable;

public interface HCPTitleService<ID extends Serializable>
        extends AbstractServices<Hcptitle, ID> {
}
