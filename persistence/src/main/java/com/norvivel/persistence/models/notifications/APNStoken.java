/*
 * JPA entity for apns_token rows: a token string tied to a Profile through a many-to-one link, so
 * one profile can have several tokens.
 */
package com.norvivel.persistence.models.notifications;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import com.norvivel.persistence.models.Profile;

/** A push token of a profile. */
@Entity
@Table(name = "apns_token")
public class APNStoken {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The mapping declares no uniqueness, so the same token string can appear in more than one
     * row.
     */
    private String token;

    /**
     * The foreign key to the profile is held in this table.
     */
    @ManyToOne
    private Profile profile;

    public Long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
