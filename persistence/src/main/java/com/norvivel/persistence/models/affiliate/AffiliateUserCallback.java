/*
 * Maps a row that records a profile and a product by plain ids, with a creation time. The class
 * offers no accessors and only the default constructor.
 */
package com.norvivel.persistence.models.affiliate;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "affiliate_user_callback")
public class AffiliateUserCallback {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private long productId;

    private Timestamp createTime;
}
