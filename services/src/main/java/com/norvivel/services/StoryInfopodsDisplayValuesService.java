/*
 * Declares string display-value lookups by TPC, phenotype MIM number and infopod category, plus
 * reloading.
 */
package com.norvivel.services;

import com.norvivel.services.impl.InfopodCategoryType;

import java.util.List;

public interface StoryInfopodsDisplayValuesService {

     /**
      * Both leading ints are plain int, so swapping tpcId and phenotypeMimNumber still compiles.
      */
     List<String> getValuesByType(int tpcId, int phenotypeMimNumber, InfopodCategoryType type);

     void reloadData();

}
