/*
 * Declares an empty model class with no fields, mapping or behaviour.
 */
package com.norvivel.persistence.models;

public class ProfileSearch {
}
