/*
 * Generic entity services for SearchPhrase, with no members beyond AbstractServices.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.search.SearchPhrase;

import java.io.Serializable;

public interface SearchPhraseService<ID extends Serializable>
        extends AbstractServices<SearchPhrase, ID> {
}
