/*
 * Maps one profile's action on an article, keyed by the article's key string and the owner's
 * profile id. The action is stored as the enum constant's name, together with a creation time. All
 * fields are plain values, so no join ties the row to a profile entity.
 */
package com.norvivel.persistence.models.articles;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** The last time a profile did an action on an article. */
@Entity
@Table(name = "article_action")
public class ArticleAction {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String articleKey;

    private long actionOwner;

    /**
     * Stored as text, so renaming an ArticleActionEnum constant stops existing rows from reading
     * back.
     */
    @Enumerated(EnumType.STRING)
    private ArticleActionEnum action;

    private Timestamp createTime;

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public void setActionOwner(long actionOwner) {
        this.actionOwner = actionOwner;
    }

    public ArticleActionEnum getAction() {
        return action;
    }

    public void setAction(ArticleActionEnum action) {
        this.action = action;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
