/*
 * Maps the pku_progress table: one Phe level reading, the unit it was taken in, and a
 * dailyexchanges count.
 */
package com.norvivel.persistence.models.story;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "pku_progress")
public class PKUProgress {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Read together with pheleveltype, because the number alone does not say which unit it is in.
     */
    private Integer phelevel;

    /**
     * Stored as the constant's name (UMOL_L or MG_DL). Renaming a PheLevelType constant leaves
     * existing rows unreadable, while reordering the constants does no harm.
     */
    @Enumerated(EnumType.STRING)
    private PheLevelType pheleveltype;

    private Integer dailyexchanges;

    public Integer getPhelevel() {
        return phelevel;
    }

    public void setPhelevel(Integer phelevel) {
        this.phelevel = phelevel;
    }

    public PheLevelType getPheleveltype() {
        return pheleveltype;
    }

    public void setPheleveltype(PheLevelType pheleveltype) {
        this.pheleveltype = pheleveltype;
    }

    /** The values a PKU progress chart can show. */
    public enum PARAMS {
        PHE
    }
}
