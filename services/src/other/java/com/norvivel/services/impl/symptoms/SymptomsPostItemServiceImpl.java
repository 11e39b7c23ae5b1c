/*
 * Spring service for SymptomsPostItem entities keyed by Long. It resolves symptom names for a
 * phenotype in two steps. First, ConditionGroupsService turns the MIM number into an array of
 * condition ids. Second, SymptomsPostItemDAO looks up names for those ids. getDAO and
 * getServiceLogger supply the DAO and the class logger.
 */
package com.norvivel.services.impl.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomsPostItemDAO;
import com.norvivel.persistence.models.story.SymptomsPostItem;
import com.norvivel.services.ConditionGroupsService;
import com.norvivel.services.impl.BaseServiceImpl;
import com.norvivel.services.symptoms.SymptomsPostItemService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method joins the caller's transaction or starts a read-write one.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "symptomsPostItemService")
public class SymptomsPostItemServiceImpl extends BaseServiceImpl<SymptomsPostItem, Long> implements SymptomsPostItemService<Long> {
	/**
	 * Despite its name, this field holds the DAO, not an item.
	 */
	@Autowired
	private SymptomsPostItemDAO symptomsPostItem;
	@Autowired
	private ConditionGroupsService condGroups;
	private static Logger logger = Logger.getLogger(SymptomsPostItemServiceImpl.class);

	@Override
	public GenericDao<SymptomsPostItem, Long> getDAO() {
		// The raw cast compiles without checking type arguments, so the DAO's entity and key types
		// are not verified at this point.
		return (GenericDao) symptomsPostItem;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public List<String> getSymptomsNames(int phenotypeMimNumber){
		// The conditions array is passed straight to the DAO, so its contents alone decide which
		// names are returned.
		int [] conditions = condGroups.getArrayOfConditionsById( phenotypeMimNumber);
		return symptomsPostItem.getSymptomsNames(conditions);
	}

}
