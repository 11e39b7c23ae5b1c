/*
 * Embeddable value holding a single question text column.
 */
package com.norvivel.persistence.models.notebook;

import javax.persistence.Embeddable;

@Embeddable
public class NotebookQuestion {

    private String questionText;
}
