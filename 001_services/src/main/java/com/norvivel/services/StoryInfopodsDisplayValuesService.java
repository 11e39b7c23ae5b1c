package com.norvivel.services;

import com.norvivel.services.impl.InfopodCategoryType;

import java.util.List;

public interface StoryInfopodsDisplayValuesService {

     /**
      * type is a bare int next to the enum category; neither one constrains the other by type.
      */
     List<String> getValuesByType(int type, int conditionId, InfopodCategoryType infopodCategoryType);

     void reloadData();

}
