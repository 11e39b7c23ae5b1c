/*
 * A plain holder, not mapped to any table, that carries one profile's latest values of six
 * measures as a single object.
 */
package com.norvivel.persistence.models.story.milestone;

import java.math.BigDecimal;

/** The latest progress values of a profile, each null when there is none. */
public class ProgressHolder {

    /**
     * Boxed types are used throughout, so null can mean "no reading", unlike 0, which is a real
     * value.
     */
    private Integer fev;

    /**
     * fvc and weight are BigDecimal so fractional readings keep their exact decimal digits; the
     * Integer fields hold whole numbers only.
     */
    private BigDecimal fvc;

    private Integer pheLevel;

    private BigDecimal weight;

    private String microbiology;

    private Integer dailyexchanges;

    public Integer getFev() {
        return fev;
    }

    public void setFev(Integer fev) {
        this.fev = fev;
    }

    public void setFvc(BigDecimal fvc) {
        this.fvc = fvc;
    }

    public Integer getPheLevel() {
        return pheLevel;
    }

    public void setPheLevel(Integer pheLevel) {
        this.pheLevel = pheLevel;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setMicrobiology(String microbiology) {
        this.microbiology = microbiology;
    }

    public void setDailyexchanges(Integer dailyexchanges) {
        this.dailyexchanges = dailyexchanges;
    }
}
