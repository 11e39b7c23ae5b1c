/*
 * Adds and removes a condition's genes on top of BaseServiceImpl, whose DAO and logger come from
 * getDAO and getServiceLogger. addGene sends each of the gene's mutations through MutationService,
 * saves the gene, and only then links it to the condition. removeGene clears the mutations first,
 * unlinks the gene, and deletes it last.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.GeneDAO;
import com.norvivel.persistence.models.Conditions;
import com.norvivel.persistence.models.Gene;
import com.norvivel.persistence.models.Mutation;
import com.norvivel.services.GeneService;
import com.norvivel.services.MutationService;

import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * A condition's genes, in the parent-then-child order of MutationService: a gene's mutations are
 * added (or removed) through MutationService, then the gene is saved (or deleted) and linked to
 * (or unlinked from) the condition. Neither the condition nor the gene's owner is saved here.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("geneService")
public class GeneServiceImpl extends BaseServiceImpl<Gene, Integer> implements GeneService<Integer> {

    private static Logger logger = Logger.getLogger(GeneServiceImpl.class);

    @Autowired
    private GeneDAO geneDao;
    @Autowired
    private MutationService<Integer> mutationService;

    @Override
    public GenericDao<Gene, Integer> getDAO() {
        return geneDao;
    }

    @Override
    public Logger getServiceLogger() {
        return logger;
    }

    @Override
    public void addGene(Conditions condition, Gene gene) {
        // A gene whose mutation set is null is saved without any call to MutationService.
        if (gene.getMutations() != null) {
            for (Mutation mutation : gene.getMutations()) {
                mutationService.addMutation(gene, mutation);
            }
        }
        geneDao.saveOrUpdate(gene);
        if (condition.getGenes() == null) {
            condition.setGenes(new HashSet<Gene>());
        }
        // Membership is decided by Gene.equals and hashCode. Calling addGene twice for the same
        // gene saves it again but links it only once.
        if (!condition.getGenes().contains(gene)) {
            condition.getGenes().add(gene);
        }
    }

    @Override
    public void removeGene(Conditions condition, Gene gene) {
        if (gene.getMutations() != null) {
            Iterator<Mutation> iter = gene.getMutations().iterator();
            while (iter.hasNext()) {
                Mutation current = iter.next();
                // Removing through the iterator before deleteMutation empties the gene's
                // collection as the loop goes. Removing from the collection directly inside this
                // loop could throw ConcurrentModificationException.
                iter.remove();
                mutationService.deleteMutation(gene, current);
            }
        }
        if (condition.getGenes() != null && condition.getGenes().contains(gene)) {
            condition.getGenes().remove(gene);
        }
        // The gene is deleted even when the condition's set was null or did not hold it.
        geneDao.delete(gene);
    }
}
