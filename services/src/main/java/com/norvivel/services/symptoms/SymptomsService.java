/*
 * Declares the service for Symptoms records, extending AbstractServices with profile-scoped
 * operations keyed by string symptom keys. Callers can read the symptom category structure, read
 * or set a symptom value by key, look up an item by keyword, add or remove a symptom, and list a
 * profile's selected categories.
 */
package com.norvivel.services.symptoms;

import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.symptoms.SymptomCategory;
import com.norvivel.persistence.models.symptoms.Symptoms;
import com.norvivel.persistence.models.symptoms.SymptomsItem;
import com.norvivel.services.AbstractServices;

import java.io.Serializable;
import java.util.List;

public interface SymptomsService<ID extends Serializable> extends AbstractServices<Symptoms,ID>{
    public List<SymptomCategory> getSymptomsStructure(final Profile profile, final boolean isNewStory);
    public <T> void setSymptom(Profile profile, String symptomKey, T value);
    public SymptomsItem getSymptomsItemByKey(Profile profile, String keyWord);
    /**
     * E is fixed only by the caller's target type, because no parameter mentions it.
     */
    public <E> E getSymptom(final Profile profile, final String key);
    public List<SymptomCategory> getSymptomsStructure();
    public void addSymptom(final Profile profile, final String key, final SymptomsItem categoryItem);
    public void removeSymptom(final Profile profile, final Symptoms symptom);
    public List<SymptomCategory> getSelectedSymptoms(final Profile profile);
}
