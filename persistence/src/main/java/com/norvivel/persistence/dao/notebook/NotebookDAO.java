package com.norvivel.persistence.dao.notebook;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notebook.Notebook;

public interface NotebookDAO extends GenericDao<Notebook, Long> {

    /** The profile's notebook (the first if several), or null. */
    Notebook findNotebook(long profileId);
}
