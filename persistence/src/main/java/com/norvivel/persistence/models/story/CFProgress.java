/*
 * JPA entity for cf_progress rows. It holds one set of measurements: a weight with its unit type,
 * an FEV percentage, an FVC value and a microbiology note. Milestone owns it through a cascaded
 * one-to-one link.
 */
package com.norvivel.persistence.models.story;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "cf_progress")
public class CFProgress {

    /**
     * Null until the row is inserted and the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * BigDecimal keeps entered decimals exact, so 42.5 stays 42.5. Precision and scale are left to
     * the provider, since none are declared.
     */
    private BigDecimal weight;

    /**
     * Stored as the WeightType constant name, so renaming a constant breaks reading existing rows.
     */
    @Enumerated(EnumType.STRING)
    private WeightType weighttype;

    /**
     * Boxed Integer, so a measurement that was not taken stays null rather than 0.
     */
    private Integer fevpercent;

    /**
     * Has a getter but no setter here.
     */
    private BigDecimal fvc;

    private String microbiology;

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public WeightType getWeighttype() {
        return weighttype;
    }

    public void setWeighttype(WeightType weighttype) {
        this.weighttype = weighttype;
    }

    public Integer getFevpercent() {
        return fevpercent;
    }

    public void setFevpercent(Integer fevpercent) {
        this.fevpercent = fevpercent;
    }

    public BigDecimal getFvc() {
        return fvc;
    }

    /** The values a CF progress chart can show. */
    public enum PARAMS {
        Weight, FEV1, FVC
    }
}
