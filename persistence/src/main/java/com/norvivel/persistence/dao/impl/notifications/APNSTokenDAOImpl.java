/*
 * Looks up the stored APNStoken entities whose token string is in a given list, in id order.
 */
package com.norvivel.persistence.dao.impl.notifications;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.notifications.APNSTokenDAO;
import com.norvivel.persistence.models.notifications.APNStoken;

@Repository
public class APNSTokenDAOImpl extends GenericDaoHibernateImpl<APNStoken, Long> implements APNSTokenDAO {

    public List<APNStoken> getTokensByName(List<String> tokens) {
        // A null or empty list returns a new empty list without a query. Tokens with no stored
        // entity are simply absent from the result.
        if (tokens == null || tokens.isEmpty()) {
            return new ArrayList<APNStoken>();
        }
        return getCurrentSession().createQuery("from APNStoken t where t.token in (:tokens) order by t.id", APNStoken.class)
                .setParameterList("tokens", tokens).list();
    }
}
