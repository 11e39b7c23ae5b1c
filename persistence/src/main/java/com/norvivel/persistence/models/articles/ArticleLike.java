/*
 * Maps a like of an article by a profile, holding the article key, the profile id and a creation
 * time. All three are written through setters, and none can be read back here.
 */
package com.norvivel.persistence.models.articles;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "article_like")
public class ArticleLike {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String articleKey;

    private long profileId;

    private Timestamp createTime;

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    /**
     * The caller supplies the time, since nothing in this class fills it in.
     */
    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
