/*
 * Fixed set of milestone kinds for the story milestone code to choose among.
 */
package com.norvivel.persistence.models.story;

public enum MilestoneType {
    PKU, CF, Regular
}
