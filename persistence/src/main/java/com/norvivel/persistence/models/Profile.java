/*
 * Maps a member profile that points to a user and to gender, race and location rows, and owns its
 * push tokens. Condition and follower links live in join tables keyed by this profile's id. Tokens
 * are dropped through removeApnsToken, which also clears the token's back-reference. The static
 * genes helper walks from the profile to its conditions and then to their genes to collect the
 * gene names.
 */
package com.norvivel.persistence.models;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import com.norvivel.persistence.models.notifications.APNStoken;

/** A member of the community. Its conditions, followers and APNS tokens are held through join tables or the token's own column. */
@Entity
@Table(name = "profile")
public class Profile {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * CascadeType.ALL carries every operation on the profile to its user, removal included.
     */
    @ManyToOne(cascade = CascadeType.ALL)
    private User user;

    /**
     * New profiles start as patients, and the role is stored by its constant name.
     */
    @Enumerated(EnumType.STRING)
    private Role role = Role.Patient;

    @ManyToMany
    @JoinTable(name = "profile_conditions", joinColumns = @JoinColumn(name = "profile_id"), inverseJoinColumns = @JoinColumn(name = "conditions_id"))
    private Set<Conditions> conditions = new HashSet<Conditions>();

    /**
     * Links profiles to profiles: each row pairs this profile's id in profile_id with a follower's
     * id in follower_id.
     */
    @ManyToMany
    @JoinTable(name = "profile_followers", joinColumns = @JoinColumn(name = "profile_id"), inverseJoinColumns = @JoinColumn(name = "follower_id"))
    private Set<Profile> followers = new HashSet<Profile>();

    /**
     * The token side owns the link through its profile field. With orphan removal, a token taken
     * out of this set is deleted, and removing the profile removes all of its tokens.
     */
    @OneToMany(mappedBy = "profile", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<APNStoken> apnsTokens = new HashSet<APNStoken>();

    @ManyToOne
    private Gender gender;

    @ManyToOne
    private Race race;

    @ManyToOne
    private Location location;

    /**
     * A java.sql.Date, so only the calendar day is kept.
     */
    private Date birthday;

    public long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Set<Conditions> getConditions() {
        return conditions;
    }

    public void setConditions(Set<Conditions> conditions) {
        this.conditions = conditions;
    }

    public Set<Profile> getFollowers() {
        return followers;
    }

    public Set<APNStoken> getApnsTokens() {
        return apnsTokens;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setRace(Race race) {
        this.race = race;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /** Detaches the token from this profile; the orphaned token row is deleted on flush. */
    public void removeApnsToken(APNStoken token) {
        // The back-reference is cleared only when remove reports the token was present, so a token
        // the set does not hold is left untouched.
        if (apnsTokens.remove(token)) {
            token.setProfile(null);
        }
    }

    /** The distinct names of the genes of the profile's conditions, in the order met; empty for a null profile. */
    public static List<String> genes(Profile profile) {
        // A list keeps the order in which names are first met, and the contains check below keeps
        // them distinct.
        List<String> names = new ArrayList<String>();
        // A profile whose conditions set is null also yields the empty list.
        if (profile == null || profile.getConditions() == null) {
            return names;
        }
        for (Conditions condition : profile.getConditions()) {
            // A condition with no gene set is skipped instead of failing.
            if (condition.getGenes() == null) {
                continue;
            }
            for (Gene gene : condition.getGenes()) {
                // Unnamed genes are left out; for example, if iteration meets genes A and B, then
                // B and C, the result is [A, B, C].
                if (gene.getName() != null && !names.contains(gene.getName())) {
                    names.add(gene.getName());
                }
            }
        }
        return names;
    }
}
