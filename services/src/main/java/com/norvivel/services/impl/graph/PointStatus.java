/*
 * Status values a LinePoint can carry.
 */
package com.norvivel.services.impl.graph;

public enum PointStatus {
	Start,
	Continue,
	Stop
}
