/*
 * Read-only service for UnsubscribeReason, plus fetching the reasons for a list of Integer ids,
 * beside the inherited getByIDs.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.unsubscribe.UnsubscribeReason;

import java.io.Serializable;
import java.util.List;

public interface UnsubscribeReasonService<ID extends Serializable>
        extends ReadOnlyServices<UnsubscribeReason, ID> {
    List<UnsubscribeReason> getUnsubscribeReasons(List<Integer> IDs);
}
