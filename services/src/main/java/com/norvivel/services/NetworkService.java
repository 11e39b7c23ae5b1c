/*
 * Read-only service for NetworkLink entities, with no added members.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.NetworkLink;

import java.io.Serializable;

public interface NetworkService<ID extends Serializable>
        extends ReadOnlyServices<NetworkLink, ID> {
}
