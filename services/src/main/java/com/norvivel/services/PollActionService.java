/*
 * Generic entity services for PollAction, plus recording a QueryActionEnum action for a profile,
 * checking whether one exists for a question, and counting answered questions per query id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.poll.PollAction;
import com.norvivel.persistence.models.poll.QueryActionEnum;

import java.io.Serializable;

public interface PollActionService<ID extends Serializable> extends AbstractServices<PollAction, ID> {
    void addAction(String username, long profileId, QueryActionEnum queryAction);
    boolean hasAction(String questionId, long profileId, QueryActionEnum actionEnum);
    long getAnsweredQuestionsCount(String query_id);
}
