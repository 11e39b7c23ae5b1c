/*
 * Declares a SymptomsPostItem service that adds one lookup, the symptom names for an int post id,
 * to AbstractServices.
 */
package com.norvivel.services.symptoms;

import com.norvivel.persistence.models.story.SymptomsPostItem;
import com.norvivel.services.AbstractServices;

import java.io.Serializable;
import java.util.List;

public interface SymptomsPostItemService<ID extends Serializable> extends AbstractServices<SymptomsPostItem, ID> {

    public List<String> getSymptomsNames(final int postId);

}
