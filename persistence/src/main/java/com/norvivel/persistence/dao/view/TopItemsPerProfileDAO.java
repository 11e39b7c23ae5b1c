package com.norvivel.persistence.dao.view;

import java.util.List;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.models.view.TopItemsPerProfile;

public interface TopItemsPerProfileDAO extends GenericDao<TopItemsPerProfile, Long> {

    /** The item names of the profile, most mentioned first. */
    List<String> getItemsNamesByProfileId(long profileId);
}
