/*
 * Declares a class with no fields or methods, so its instances hold no state.
 */
package com.norvivel.persistence.models.search;

public class SearchPhrase {
}
