/*
 * Declares a public enum that has no constants.
 */
package com.norvivel.persistence.models.poll;

public enum QueryActionEnum {
}
