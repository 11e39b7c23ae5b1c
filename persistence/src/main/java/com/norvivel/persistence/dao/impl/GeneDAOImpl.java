/*
 * Repository bean for Gene that uses the inherited generic methods and adds no queries.
 */
package com.norvivel.persistence.dao.impl;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.GeneDAO;
import com.norvivel.persistence.models.Gene;

@Repository
public class GeneDAOImpl extends GenericDaoHibernateImpl<Gene, Integer> implements GeneDAO {
}
