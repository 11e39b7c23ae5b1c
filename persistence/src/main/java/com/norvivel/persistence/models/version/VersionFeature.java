package com.norvivel.persistence.models.version;

import java.util.ArrayList;
import java.util.List;

/** The features of a version row: the conditions (MIM numbers) they concern and their texts. */
public class VersionFeature {

    private List<Integer> assocMimNumbers = new ArrayList<Integer>();

    private List<String> majorFeatures = new ArrayList<String>();

    private List<String> minorFeatures = new ArrayList<String>();

    public List<Integer> getAssocMimNumbers() {
        return assocMimNumbers;
    }

    public List<String> getMajorFeatures() {
        return majorFeatures;
    }

    public List<String> getMinorFeatures() {
        return minorFeatures;
    }
}
