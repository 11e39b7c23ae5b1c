/*
 * Declares a public class that has no fields or methods.
 */
package com.norvivel.persistence.models.partner;

public class PartnerCode {
}
