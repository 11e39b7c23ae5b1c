package com.norvivel.persistence.dao.vogmask;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.vogmask.VogmaskCode;

public interface VogmaskCodeDAO extends GenericDao<VogmaskCode, Integer> {

    /** The unused code with the lowest id, or null when every code is used. */
    VogmaskCode getNextUnusedVogmaskCode();

    /** The first code the user owns, or null. */
    VogmaskCode getVogmaskCodeByUserId(long userId);
}
