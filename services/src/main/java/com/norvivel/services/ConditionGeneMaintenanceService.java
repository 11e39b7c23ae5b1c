/*
 * Exposes gene and phenotype maps from the persistence XML models, looked up by MIM number or by
 * condition name, and a trigger to reload them from files.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.xml.GeneMap;
import com.norvivel.persistence.models.xml.GeneMapList;
import com.norvivel.persistence.models.xml.PhenotypeMap;
import com.norvivel.persistence.models.xml.PhenotypeMapList;

public interface ConditionGeneMaintenanceService {


         @Deprecated
         PhenotypeMapList getConditions();

         GeneMapList getGenesWithoutCondition();


         GeneMap getGeneByMim(int mimNumber);


         PhenotypeMap getConditionByMim(int mimNumber);

        void initiateReloadFromFiles();

        public PhenotypeMapList getConditionsByName(String conditionName);

        /**
         * Overload that takes an int tpcId alongside the condition name.
         */
        public PhenotypeMapList getConditionsByName(String conditionName, int tpcId);

}
