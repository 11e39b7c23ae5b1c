/*
 * Repository bean for Mutation that uses the inherited generic methods and adds no queries.
 */
package com.norvivel.persistence.dao.impl;

import org.springframework.stereotype.Repository;

import com.norvivel.persistence.customdaosupport.GenericDaoHibernateImpl;
import com.norvivel.persistence.dao.MutationDAO;
import com.norvivel.persistence.models.Mutation;

@Repository
public class MutationDAOImpl extends GenericDaoHibernateImpl<Mutation, Integer> implements MutationDAO {
}
