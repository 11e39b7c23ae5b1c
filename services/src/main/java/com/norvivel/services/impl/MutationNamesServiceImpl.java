/*
 * Spring service for mutation-name records, each pairing a name with a phenotype MIM number. It
 * passes its logger and DAO to the base service class and sends name lookups straight to the DAO.
 * It stores a new name only when no existing record matches it. Each method runs in a read-write
 * transaction and joins any transaction the caller already has open.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.MutationNamesDAO;
import com.norvivel.persistence.models.story.MutationNames;
import com.norvivel.services.MutationNamesService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("mutationNamesService")
public class MutationNamesServiceImpl extends BaseServiceImpl<MutationNames, Integer> implements MutationNamesService<Integer> {
	
	private static Logger logger = Logger.getLogger(MutationNamesServiceImpl.class);

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Autowired
	MutationNamesDAO mutationNamesDao;
	
	@Override
	public GenericDao<MutationNames, Integer> getDAO() {
		return mutationNamesDao;
	}

	@Override
	public List<String> findByName(String name, int phenotypeMimNumber) {
		return mutationNamesDao.findByName(name, phenotypeMimNumber);
	}

	@Override
	public void addMutationNameForCondition(String name, int phenotypeMimId) {
		// Null or empty names are dropped without an error.
		if (name != null && name.length() > 0) {
			MutationNames mn = new MutationNames();
			mn.setName(name);
			mn.setPhenotypeMimNumber(phenotypeMimId);
			// The example query is built from the new object, so an existing record with the same
			// values blocks a duplicate insert.
			if (mutationNamesDao.findByExample(mn).size() == 0) {
				this.add(mn);
			}
		}
	}
	
	
}
