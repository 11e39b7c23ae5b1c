package com.norvivel.persistence.models;

/** The course of a multiple sclerosis condition. */
public enum MSTypeEnum {
    RRMS, SPMS, PPMS, PRMS
}
