/*
 * Service contract for VogmaskCode records: assigning an unused code to a user, and finding a
 * user's code by user or profile id.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.vogmask.VogmaskCode;

import java.io.Serializable;

public interface VogmaskCodeService <ID extends Serializable> extends AbstractServices<VogmaskCode,ID> {
    public String retrieveCodeForUser(long user_id);
    public VogmaskCode getVogmaskCodeByProfile(long profile_id);
    public VogmaskCode getVogmaskCodeByUser(long user_id);
}
