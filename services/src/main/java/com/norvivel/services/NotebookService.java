/*
 * Generic entity services for Notebook, plus finding the Notebook that belongs to a long profile
 * id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.notebook.Notebook;

import java.io.Serializable;

public interface NotebookService<ID extends Serializable>
        extends AbstractServices<Notebook, ID> {
    Notebook findNotebook(long profileId);

}
