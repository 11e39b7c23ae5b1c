/*
 * Declares a public class that has no fields or methods.
 */
package com.norvivel.persistence.models.poll;

public class PollAction {
}
