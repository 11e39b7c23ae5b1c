/*
 * Reads poll answers stored as Poll2Post rows. It returns either those of a TPC and its conditions
 * whose key matches a pattern, or a profile's row for an exact key.
 */
package com.norvivel.persistence.dao.impl.poll;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.poll.Poll2PostDAO;
import com.norvivel.persistence.models.poll.Poll2Post;

@Repository
public class Poll2PostDAOImpl extends GenericDaoHibernateImpl<Poll2Post, Long> implements Poll2PostDAO {

    public List<Poll2Post> getPoll2PostItems(int tpcId, int[] phenotypeMimNumbers, String keyTemplate) {
        // A null or empty array returns a new empty list without a query.
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<Poll2Post>();
        }
        // keyTemplate is used as a like pattern, so any % or _ in it acts as a wildcard; rows come
        // in id order.
        return getCurrentSession().createQuery("from Poll2Post p where p.tpcId = :tpc and p.phenotypeMimNumber in (:mims)"
                + " and p.pollKey like :key order by p.id", Poll2Post.class)
                .setParameter("tpc", tpcId).setParameterList("mims", ints(phenotypeMimNumbers)).setParameter("key", keyTemplate).list();
    }

    public Poll2Post getPoll2PostItem(long profileId, String pollKey) {
        // The lowest id wins when the profile has several rows with the key; null when it has
        // none.
        return getCurrentSession().createQuery("from Poll2Post p where p.profileId = :profile and p.pollKey = :key order by p.id", Poll2Post.class)
                .setParameter("profile", profileId).setParameter("key", pollKey).setMaxResults(1).uniqueResult();
    }
}
