/*
 * Declares PartnerCode access keyed by a partner string plus either a user id or a profile id. Two
 * of its methods return the code as a String, and two return the PartnerCode entity.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.partner.PartnerCode;

import java.io.Serializable;

public interface PartnerCodeService<ID extends Serializable> extends AbstractServices<PartnerCode, ID> {
  String retrieveCodeForUser(long userId, String partner);

  PartnerCode getPartnerCodeByProfile(long profileId, String partner);

  PartnerCode getPartnerCodeByUser(long userId, String partner);

  String getOrAssignPartnerCode(long userId, String partner);
}
