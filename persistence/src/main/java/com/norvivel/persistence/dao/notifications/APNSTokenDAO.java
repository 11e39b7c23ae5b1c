package com.norvivel.persistence.dao.notifications;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.notifications.APNStoken;

public interface APNSTokenDAO extends GenericDao<APNStoken, Long> {

    /** The stored tokens whose text is one of the given ones. */
    List<APNStoken> getTokensByName(List<String> tokens);
}
