/*
 * Plain tree node holding a name, child categories and a list of string pairs. Equality and
 * hashing use the name alone.
 */
package com.norvivel.persistence.models.qanda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.tuple.Pair;

/** A Q&A category (or subcategory): its question/answer pairs and subcategories; equal by name. */
public class QandACategory {

    private String name;

    /**
     * Returned live by getSubcategories, so the tree is built by adding children through the
     * getter.
     */
    private List<QandACategory> subcategories = new ArrayList<QandACategory>();

    /**
     * Returned live by getQuestionsAnswers; callers append pairs directly.
     */
    private List<Pair<String, String>> questionsAnswers = new ArrayList<Pair<String, String>>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QandACategory> getSubcategories() {
        return subcategories;
    }

    public List<Pair<String, String>> getQuestionsAnswers() {
        return questionsAnswers;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts: two categories named "Diet" are equal even with different pairs or
        // children, and two unnamed ones are equal too. The instanceof check also lets subclasses
        // compare equal.
        return o instanceof QandACategory && Objects.equals(name, ((QandACategory) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, matching the null case in equals.
        return Objects.hashCode(name);
    }
}
