/*
 * Read-only service for Role entities, adding nothing to ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Role;

import java.io.Serializable;

public interface RoleService<ID extends Serializable>
        extends ReadOnlyServices<Role, ID> {
}
