package com.norvivel.persistence.models.notebook;

import javax.persistence.Embeddable;

@Embeddable
public class NotebookQuestion {

    private String questionText;

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }
}
