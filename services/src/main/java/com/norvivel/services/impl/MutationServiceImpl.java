/*
 * Spring service that saves and deletes mutations and keeps a gene's in-memory mutation set in
 * step with each change. It passes its DAO and logger to the base service class. Its methods run
 * in read-write transactions that join any already open.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.MutationDAO;
import com.norvivel.persistence.models.Gene;
import com.norvivel.persistence.models.Mutation;
import com.norvivel.services.MutationService;

import java.util.HashSet;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("mutationService")
public class MutationServiceImpl extends BaseServiceImpl<Mutation, Integer> implements MutationService<Integer> {

	@Autowired
	MutationDAO mutationDao;

	private static Logger logger = Logger.getLogger(MutationServiceImpl.class);

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
	
	@Override
	public GenericDao<Mutation, Integer> getDAO() {
		return mutationDao;
	}
	
	@Override
	public void addMutation(Gene gene, Mutation mutation) {
		// The mutation is saved first. If the gene has no set yet, a new HashSet is created.
		mutationDao.saveOrUpdate(mutation);
		if (gene.getMutations() == null) {
			gene.setMutations(new HashSet<Mutation>());
		}
		// The contains check stops the gene's set from holding the same mutation twice.
		if (!gene.getMutations().contains(mutation)) {
			gene.getMutations().add(mutation);
		}
	}

	@Override
	public void deleteMutation(Gene gene, Mutation mutation) {
		// The mutation is removed from the gene only if its set holds it. The delete below runs in
		// every case.
		if (gene.getMutations() != null && gene.getMutations().contains(mutation)) {
			gene.getMutations().remove(mutation);
		}
		mutationDao.delete(mutation);
		
	}
	

}
