/*
 * Spring service that hands out VogmaskCode records and finds them by owner. retrieveCodeForUser
 * takes the next unused code from the DAO, records the user as its owner, marks it used and merges
 * it back. The lookups query the code DAO by user id, first resolving a profile id to its user's
 * id when given a profile.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.dao.vogmask.VogmaskCodeDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.vogmask.VogmaskCode;
import com.norvivel.services.VogmaskCodeService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-write transaction, joining one that is already open.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("vogmaskCodeService")
public class VogmaskCodeServiceImpl extends BaseServiceImpl<VogmaskCode, Integer> implements VogmaskCodeService<Integer> {
    private static Logger logger = Logger.getLogger(VogmaskCodeServiceImpl.class);


    @Autowired
    private VogmaskCodeDAO vogmaskDao;

    @Autowired
    private ProfileDAO profileDao;

    @Transactional
    public String retrieveCodeForUser(long user_id) {
        VogmaskCode code = vogmaskDao.getNextUnusedVogmaskCode();
        if (code == null) return null; // could not find unused code
        // code found
        code.setOwner_user_id(user_id);
        // Owner and used flag are both set before the merge, so they are written together in this
        // transaction.
        code.setUsed(true);
        vogmaskDao.merge(code);
        return code.getCode();
    }

    public VogmaskCode getVogmaskCodeByProfile(long profile_id) {
        Profile pr = profileDao.findById(profile_id);
        // An unknown profile id yields null without querying any codes.
        if (pr == null) {
            return null;
        }
        return vogmaskDao.getVogmaskCodeByUserId(pr.getUser().getId());
    }

    public VogmaskCode getVogmaskCodeByUser(long user_id) {
        return vogmaskDao.getVogmaskCodeByUserId(user_id);
    }


    /**
     * Hands the code DAO to the base class.
     */
    public GenericDao<VogmaskCode, Integer> getDAO() {
        return vogmaskDao;
    }

    public Logger getServiceLogger() {
        return logger;
    }
}
