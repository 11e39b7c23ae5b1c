package com.norvivel.persistence.models.notebook;

import javax.persistence.Embeddable;

@Embeddable
public class NotebookSymptom {

    private String symptomName;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }
}
