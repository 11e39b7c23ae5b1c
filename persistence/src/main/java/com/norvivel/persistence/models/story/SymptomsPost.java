/*
 * Maps the symptoms_post table, which holds a set of SymptomsPostItem rows linked through the
 * symptoms_post_items join table.
 */
package com.norvivel.persistence.models.story;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "symptoms_post")
public class SymptomsPost {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * One-directional: the items hold no link back, so the join table pairs each post id with an
     * item id. Cascade ALL saves and removes the items along with the post.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JoinTable(name = "symptoms_post_items", joinColumns = @JoinColumn(name = "symptoms_post_id"), inverseJoinColumns = @JoinColumn(name = "item_id"))
    private Set<SymptomsPostItem> symptomsPostItems = new HashSet<SymptomsPostItem>();

    public Set<SymptomsPostItem> getSymptomsPostItems() {
        return symptomsPostItems;
    }

    /**
     * Replaces the whole set object. Once the post is saved, items missing from the new set lose
     * their join rows.
     */
    public void setSymptomsPostItems(Set<SymptomsPostItem> symptomsPostItems) {
        this.symptomsPostItems = symptomsPostItems;
    }
}
