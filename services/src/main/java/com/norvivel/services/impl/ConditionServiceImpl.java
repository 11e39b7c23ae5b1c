/*
 * Manages Conditions entities and their link to a Profile and to genes. Lookups by MIM number, by
 * name and for active conditions go straight to ConditionsDAO. addCondition and removeCondition
 * first pass each gene of the condition to GeneService. They then save or delete the condition and
 * add it to or remove it from the profile's condition set in memory. The profile itself is never
 * saved here.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ConditionsDAO;
import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Gene;
import com.norvivel.persistence.models.Profile;
import com.norvivel.services.ConditionService;
import com.norvivel.services.GeneService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("conditionsService")
public class ConditionServiceImpl extends BaseServiceImpl<Conditions, Integer>
	implements ConditionService<Integer> {
	@Autowired
	ConditionsDAO conditionsDao;
	@Autowired
	GeneService<Integer> geneService;
	private static Logger logger = Logger.getLogger(ConditionServiceImpl.class);

	@Override
	public Conditions getConditionByMIM(int phenotypeMimNumber) {
		return conditionsDao.getConditionsByMIM(phenotypeMimNumber);
	}

	@Override
	public GenericDao<Conditions, Integer> getDAO() {
		return conditionsDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
	
	/**
	 * Genes are registered before the condition is saved. A condition with a null gene collection
	 * skips that step.
	 */
	@Override
	public void addCondition(Profile profile, Conditions conditions) {
		if (conditions.getGenes() != null) {
			for (Gene gene : conditions.getGenes()) {
				geneService.addGene(conditions, gene);
			}
		}
		conditionsDao.saveOrUpdate(conditions);
		// A profile whose condition set is still null gets an empty HashSet, so the add below
		// cannot hit a null.
		if (profile.getConditions() == null) {
			profile.setConditions(new HashSet<Conditions>());
		}
		// The contains check means a condition equal to one already linked is not added twice.
		if (!profile.getConditions().contains(conditions)) {
			profile.getConditions().add(conditions);
		} 
	}
	
	/**
	 * This is the reverse of addCondition. It takes every gene off the condition, then unlinks the
	 * condition from the profile, and only then deletes the condition.
	 */
	@Override
	public void removeCondition(Profile profile, Conditions conditions) {
		if (conditions.getGenes() != null) {
			Iterator<Gene> iter = conditions.getGenes().iterator();
			while (iter.hasNext()) {
				Gene current = iter.next();
				// Each gene leaves the condition's collection through the iterator. For the
				// standard fail-fast collections, removing from the collection itself during this
				// loop would throw ConcurrentModificationException. After the loop the condition
				// holds no genes.
				iter.remove();			
				geneService.removeGene(conditions, current);
			}
		}
		// A profile with a null set or without this condition is left unchanged. The condition is
		// still deleted.
		if (profile.getConditions() != null && profile.getConditions().contains(conditions)) {
			profile.getConditions().remove(conditions);
		} 
		conditionsDao.delete(conditions);
	}
	
	@Override
    public List<Conditions> getActiveConditions() {
		return conditionsDao.getActiveConditions();
    }
	
	@Override
    public Conditions getConditionByName(String conditionName) {
		return conditionsDao.getConditionByName(conditionName);
    }
}
