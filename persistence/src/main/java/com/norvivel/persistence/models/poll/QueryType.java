package com.norvivel.persistence.models.poll;

/** The kinds of poll a poll-to-post configuration answers, as written in the Poll2Post workbook. */
public enum QueryType {
    General, Medicine, Symptoms, WhatWorksForMe, Milestone
}
