/*
 * Embeddable value whose two string fields become columns in the table of the entity that embeds
 * it.
 */
package com.norvivel.persistence.models.notebook;

import javax.persistence.Embeddable;

@Embeddable
public class NotebookMedicine {

    private String medicineName;

    private String dosage;

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }
}
