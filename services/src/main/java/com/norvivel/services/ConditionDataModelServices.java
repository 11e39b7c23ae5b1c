/*
 * Declares one lookup from an integer phenotype id to a string-to-float table.
 */
package com.norvivel.services;

import java.util.Hashtable;

public interface ConditionDataModelServices {

    public Hashtable<String, Float> getMedicineUsagelPerCondition(int phenotypeId);
    
}
