/*
 * Holds the top-level list of symptom categories. The list starts empty, and only same-package or
 * subclass code can add to it or replace it.
 */
package com.norvivel.services.impl.symptoms;

import java.util.ArrayList;
import java.util.List;

public class SymptomsTree {
	private List<SymptomCategory> symptomCategory;

	public SymptomsTree(){
		symptomCategory=new ArrayList<SymptomCategory>();
	}
	
	public List<SymptomCategory> getSymptomCategory() {
		return symptomCategory;
	}
	protected void setSymptomCategory(List<SymptomCategory> symptomCategory) {
		this.symptomCategory = symptomCategory;
	}
	protected void addCategory(SymptomCategory category)
	{
		this.symptomCategory.add(category);
	}
}
