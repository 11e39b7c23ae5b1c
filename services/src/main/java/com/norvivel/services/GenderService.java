/*
 * Read-only service for Gender entities, adding nothing to ReadOnlyServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.Gender;

import java.io.Serializable;

public interface GenderService<ID extends Serializable>
        extends ReadOnlyServices<Gender, ID> {
}
