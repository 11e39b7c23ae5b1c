package com.norvivel.persistence.models.version;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A module version major.minor.ext with the features of its rows; equal when all three numbers are. */
public class Version {

    private final int major;

    private final int minor;

    private final int ext;

    /**
     * Not part of equals or hashCode. Two versions with different features are still equal and
     * collapse to one key in a set or map.
     */
    private final List<VersionFeature> features = new ArrayList<VersionFeature>();

    public Version(int major, int minor, int ext) {
        this.major = major;
        this.minor = minor;
        this.ext = ext;
    }

    public List<VersionFeature> getFeatures() {
        return features;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof Version)) {
            return false;
        }
        Version v = (Version) o;
        return major == v.major && minor == v.minor && ext == v.ext;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal versions land in the same hash
        // bucket.
        return Objects.hash(major, minor, ext);
    }

    @Override
    public String toString() {
        // Major 2, minor 10 and ext 3 print as 2.10.3.
        return major + "." + minor + "." + ext;
    }
}
