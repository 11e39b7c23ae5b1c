/*
 * Kinds of story; StoryTag stores the chosen one by name next to its detail part.
 */
package com.norvivel.persistence.models.story;

public enum StoryType {
    DoctorsCorner, General, Medicine, Milestone, Spotlight, Symptoms, WhatWorksForMe
}
