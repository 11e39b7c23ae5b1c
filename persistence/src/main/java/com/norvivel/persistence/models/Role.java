package com.norvivel.persistence.models;

/** A profile's role; HCP marks a healthcare professional. */
public enum Role {
    Patient, HCP
}
