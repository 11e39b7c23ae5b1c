/*
 * JPA entity for the medicine table. Each entry links to a shared MedicineName row and holds an
 * effect string and a stop flag. It also holds two many-to-many sets, side effects and reasons,
 * each kept in its own named join table.
 */
package com.norvivel.persistence.models.story;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** The medicine part of a story: the medicine, its rating (effect, "1".."5"), whether it was stopped, side effects and reasons. */
@Entity
@Table(name = "medicine")
public class Medicine {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many entries can point at the same MedicineName row. Nothing is cascaded, so the name must
     * already be persisted before this entry is flushed.
     */
    @ManyToOne
    private MedicineName medicineName;

    /**
     * Kept as a string, not a number.
     */
    private String effect;

    /**
     * Primitive int, so an entry that never had it set stores 0.
     */
    private int stoptaken;

    /**
     * Owning side, with the explicit join table medicine_side_effects(medicine_id,
     * side_effect_id). Without cascade, each MedicineSideEffect must already be persisted. Changes
     * to this set rewrite the join rows.
     */
    @ManyToMany
    @JoinTable(name = "medicine_side_effects", joinColumns = @JoinColumn(name = "medicine_id"), inverseJoinColumns = @JoinColumn(name = "side_effect_id"))
    private Set<MedicineSideEffect> sideEffect = new HashSet<MedicineSideEffect>();

    /**
     * Same arrangement for reasons, stored in medicine_whyitgiven_links(medicine_id,
     * whyitgiven_id).
     */
    @ManyToMany
    @JoinTable(name = "medicine_whyitgiven_links", joinColumns = @JoinColumn(name = "medicine_id"), inverseJoinColumns = @JoinColumn(name = "whyitgiven_id"))
    private Set<MedicineWhyitgiven> whyitgiven = new HashSet<MedicineWhyitgiven>();

    public MedicineName getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(MedicineName medicineName) {
        this.medicineName = medicineName;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public int getStoptaken() {
        return stoptaken;
    }

    public void setStoptaken(int stoptaken) {
        this.stoptaken = stoptaken;
    }

    /**
     * Returns the live set, so edits made through it are saved on flush.
     */
    public Set<MedicineSideEffect> getSideEffect() {
        return sideEffect;
    }

    /**
     * Replaces the whole set. It stays non-null only if a non-null set is passed.
     */
    public void setSideEffect(Set<MedicineSideEffect> sideEffect) {
        this.sideEffect = sideEffect;
    }

    public void setWhyitgiven(Set<MedicineWhyitgiven> whyitgiven) {
        this.whyitgiven = whyitgiven;
    }
}
