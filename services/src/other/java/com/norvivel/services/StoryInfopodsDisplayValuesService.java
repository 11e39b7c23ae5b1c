/*
 * Supplies display strings per condition and InfopodCategoryType, with a reload of the underlying
 * data.
 */
package com.norvivel.services;

import com.norvivel.services.impl.InfopodCategoryType;

import java.util.List;

public interface StoryInfopodsDisplayValuesService {
    List<String> getValuesByType(int conditionId, InfopodCategoryType type);
    void reloadData();
}
