/*
 * Units a weight can be recorded in: kilograms, pounds or stones.
 */
package com.norvivel.persistence.models.story;

public enum WeightType {
    KG, LBS, STONES
}
