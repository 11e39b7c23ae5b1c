/*
 * Extends the generic entity services for Conversations with message operations: sending text
 * between two profile ids, read flags, new messages and an unread count per profile.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.messages.Conversations;
import com.norvivel.persistence.models.messages.Messages;

import java.io.Serializable;
import java.util.List;

public interface MessagesService<ID extends Serializable>
        extends AbstractServices<Conversations, ID> {
    public List<Conversations> getConversationsForProfile(long userID);
    public void setReadFlag(long messageId, long profileId);

    public Messages sendMessage(long sender, long recipient, String text);

    /**
     * Takes an int message id, while setReadFlag takes its message id as a long.
     */
    public Messages getMessageById(int messageId);

    public List<Messages> getNewMessages(long userId);
    public long getUnreadCounterForProfile(long profileId);
}
