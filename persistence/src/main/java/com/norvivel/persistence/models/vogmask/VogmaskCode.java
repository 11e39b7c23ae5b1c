/*
 * Persists one row of vogmask_code: the code text, a used flag and the owning user id, as plain
 * getters and setters with no checks tying the fields together.
 */
package com.norvivel.persistence.models.vogmask;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** A promo code; owner_user_id stays null until the code is claimed. */
@Entity
@Table(name = "vogmask_code")
public class VogmaskCode {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String code;

    /**
     * Stored separately from owner_user_id: setting one leaves the other as it was, so a caller
     * that claims a code must set both itself.
     */
    private boolean used;

    /**
     * Boxed Long so the column can hold null.
     */
    private Long owner_user_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Long getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(Long owner_user_id) {
        this.owner_user_id = owner_user_id;
    }
}
