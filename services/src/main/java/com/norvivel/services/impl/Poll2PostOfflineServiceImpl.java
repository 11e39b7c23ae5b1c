/*
 * Spring service for Poll2Post records, where a list lookup first has the group service turn a MIM
 * number and TPC into condition ids for the DAO, and a single lookup by profile and poll key goes
 * straight to the DAO.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.poll.Poll2PostDAO;
import com.norvivel.persistence.models.poll.Poll2Post;
import com.norvivel.services.Poll2PostOfflineService;
import com.norvivel.services.TPCGroupsService;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-write transaction, and a call made inside an existing
 * transaction joins it.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service(value = "Poll2PostOfflineService")
public class Poll2PostOfflineServiceImpl extends BaseServiceImpl<Poll2Post, Long> implements Poll2PostOfflineService<Long>{

	private static Logger logger = Logger.getLogger(Poll2PostOfflineServiceImpl.class);

	@Autowired
	private Poll2PostDAO poll2postDao;
	/**
	 * Turns a MIM number within a TPC into the condition ids that getPoll2PostItems needs.
	 */
	@Autowired
	private TPCGroupsService groupService;
	
	/**
	 * The DAO gets the array of conditions the group service returns for this MIM number and TPC,
	 * not the single MIM number.
	 */
	@Override
	public List<Poll2Post> getPoll2PostItems(int tpcId, int phenotypeMimNumber, String keyTemplate) {
		int[] conditions = groupService.getArrayOfConditionsById(phenotypeMimNumber, tpcId);
		return poll2postDao.getPoll2PostItems(tpcId, conditions,  keyTemplate);
	}

	@Override
	public Poll2Post getPoll2PostItem(long profileId, String pollKey) {
		// Profile id and poll key pass through unchanged, so the DAO decides what a missing item
		// returns.
		return  poll2postDao.getPoll2PostItem(profileId,  pollKey);
	}

	/**
	 * Exposes poll2postDao through the GenericDao type that BaseServiceImpl declares.
	 */
	@Override
	public GenericDao<Poll2Post, Long> getDAO() { return poll2postDao;}

	@Override
	public Logger getServiceLogger(){ return logger; }


}
