/*
 * Service contract for SymptomsPostItem entities, adding a lookup of symptom names by phenotype
 * MIM number and tpcId to the generic AbstractServices operations.
 */
package com.norvivel.services.symptoms;

import com.norvivel.persistence.models.story.SymptomsPostItem;
import com.norvivel.services.AbstractServices;

import java.io.Serializable;
import java.util.List;

public interface SymptomsPostItemService<ID extends Serializable> extends AbstractServices<SymptomsPostItem, ID>{

	List<String> getSymptomsNames(int phenotypeMimNumber, int tpcId);
}
