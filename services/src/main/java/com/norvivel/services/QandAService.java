/*
 * Supplies the list of QandACategory entries and a way to reload their data.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.qanda.QandACategory;

import java.util.List;

public interface QandAService {
    public List<QandACategory> getQandACategories();
    void reloadData();
}
