package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A symptom state; its name is one of the State constants. */
@Entity
@Table(name = "symptom_state")
public class SymptomState {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The names a state may have. */
    public enum State {
        Better, Worse, Stable, Resolved
    }
}
