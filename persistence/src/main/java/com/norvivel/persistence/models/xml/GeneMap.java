/*
 * An empty class with no fields or methods.
 */
package com.norvivel.persistence.models.xml;

public class GeneMap {
}
