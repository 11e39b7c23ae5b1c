/*
 * Ranks item names for one TPC across several conditions using TopItemsPerCondition rows, in one
 * query through the current Hibernate session.
 */
package com.norvivel.persistence.dao.impl.view;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.view.TopItemsPerConditionDAO;
import com.norvivel.persistence.models.view.TopItemsPerCondition;

@Repository
public class TopItemsPerConditionDAOImpl extends GenericDaoHibernateImpl<TopItemsPerCondition, Long> implements TopItemsPerConditionDAO {

    public List<String> getItemsNamesByCondition(int[] phenotypeMimNumbers, int tpcId) {
        // No MIM numbers gives an empty list and no query.
        if (phenotypeMimNumbers == null || phenotypeMimNumbers.length == 0) {
            return new ArrayList<String>();
        }
        // Rows with the same name are grouped across the conditions and ranked by their summed
        // itemCount, with ties sorted by name. For example, A with counts 3 and 4 (7) comes before
        // B with 5.
        return getCurrentSession().createQuery("select t.itemName from TopItemsPerCondition t where t.tpcId = :tpc"
                + " and t.phenotypeMimNumber in (:mims) group by t.itemName order by sum(t.itemCount) desc, t.itemName", String.class)
                .setParameter("tpc", tpcId).setParameterList("mims", ints(phenotypeMimNumbers)).list();
    }
}
