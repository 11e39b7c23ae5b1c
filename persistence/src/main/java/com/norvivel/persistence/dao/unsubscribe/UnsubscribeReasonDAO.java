/*
 * Repository contract for UnsubscribeReason entities keyed by Integer, adding one lookup of
 * several reasons by a list of ids.
 */
package com.norvivel.persistence.dao.unsubscribe;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.unsubscribe.UnsubscribeReason;

public interface UnsubscribeReasonDAO extends GenericDao<UnsubscribeReason, Integer> {

    /** The reasons with those ids, by id. */
    List<UnsubscribeReason> getUnsubscribeReasons(List<Integer> ids);
}
