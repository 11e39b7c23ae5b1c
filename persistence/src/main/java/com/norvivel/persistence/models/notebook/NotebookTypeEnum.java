package com.norvivel.persistence.models.notebook;

/** The kinds of notebook record. */
public enum NotebookTypeEnum {
    Medicine("medicine", NotebookMedicine.class),
    Symptom("symptom", NotebookSymptom.class),
    Question("question", NotebookQuestion.class);

    private final String property;
    private final Class<?> embeddedClass;

    NotebookTypeEnum(String property, Class<?> embeddedClass) {
        this.property = property;
        this.embeddedClass = embeddedClass;
    }

    /** The NotebookRecord field that holds a record of this type. */
    public String getProperty() {
        return property;
    }

    /** The class of that field. */
    public Class<?> getEmbeddedClass() {
        return embeddedClass;
    }
}
