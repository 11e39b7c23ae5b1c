/*
 * Maps one app activity event: a profile id, a free-text activity and a creation time under a
 * generated key. Only the activity has a setter, so profileId and createTime have no setters in
 * this class.
 */
package com.norvivel.persistence.models.appactivity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "app_activity")
public class AppActivity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private long profileId;

    private String activity;

    private Timestamp createTime;

    /**
     * A boxed Long, so the id reads null until the insert assigns the identity value.
     */
    public Long getId() {
        return id;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
