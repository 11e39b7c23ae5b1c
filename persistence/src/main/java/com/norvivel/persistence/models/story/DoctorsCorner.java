/*
 * JPA entity for doctors_corner rows. Each row holds a question category string, a detail category
 * string and an optional id of the comment accepted as the answer.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A question to the doctors; answerCommentId is the comment accepted as the answer, null until there is one. */
@Entity
@Table(name = "doctors_corner")
public class DoctorsCorner {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * A plain id, not a mapped association, so nothing in the mapping ties it to an existing
     * comment row. Clearing the answer means setting null.
     */
    private Long answerCommentId;

    private String questionCategory;

    private String detailCategory;

    public Long getAnswerCommentId() {
        return answerCommentId;
    }

    public void setAnswerCommentId(Long answerCommentId) {
        this.answerCommentId = answerCommentId;
    }

    public void setQuestionCategory(String questionCategory) {
        this.questionCategory = questionCategory;
    }

    public void setDetailCategory(String detailCategory) {
        this.detailCategory = detailCategory;
    }
}
