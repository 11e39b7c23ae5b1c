/*
 * Spring service for SymptomsPostItem records that gives the inherited base service its DAO and
 * logger, and answers symptom-name lookups in two steps: the group service turns the phenotype
 * number and tpcId into a condition array, then the DAO queries names with that array. The
 * class-level annotation runs every public method in a required, writable transaction.
 */
package com.norvivel.services.impl.symptoms;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.symptoms.SymptomsPostItemDAO;
import com.norvivel.persistence.models.story.SymptomsPostItem;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.impl.BaseServiceImpl;
import com.norvivel.services.symptoms.SymptomsPostItemService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes are allowed here, unlike the read-only webinar service.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("symptomsPostItemService")
public class SymptomsPostItemServiceImpl extends BaseServiceImpl<SymptomsPostItem, Long> implements SymptomsPostItemService<Long> {

	@Autowired
	private SymptomsPostItemDAO symptomsPostItemDao;
	
	@Autowired
	private TPCGroupsService groupService;
	
	/**
	 * One static logger is shared by every instance and is what getServiceLogger returns.
	 */
	private static Logger logger = Logger.getLogger(SymptomsPostItemServiceImpl.class);
	
	@Override
	public GenericDao<SymptomsPostItem, Long> getDAO() {
		return symptomsPostItemDao;
	}
	
	@Override
	public Logger getServiceLogger(){return logger;}

	@Override
	public List<String> getSymptomsNames(int phenotypeMimNumber, int tpcId) {
		// The condition ids are resolved first, and the name query is then limited to the tpcId
		// and those conditions.
		int [] conditions = groupService.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		// The DAO takes tpcId before the conditions, the reverse of this method's parameter order,
		// and phenotypeMimNumber reaches it only through the resolved array.
		return symptomsPostItemDao.getSymptomsNames(tpcId, conditions);
	}
}
