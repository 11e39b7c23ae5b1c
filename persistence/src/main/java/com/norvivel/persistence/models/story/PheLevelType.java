/*
 * Units for a Phe level; PKUProgress stores the chosen one by name.
 */
package com.norvivel.persistence.models.story;

public enum PheLevelType {
    UMOL_L, MG_DL
}
