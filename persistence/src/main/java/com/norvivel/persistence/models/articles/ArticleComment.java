/*
 * Maps a comment on an article: the article key, the author's profile id, text up to 10000
 * characters, and a creation time. Only the article key has a setter here.
 */
package com.norvivel.persistence.models.articles;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "article_comment")
public class ArticleComment {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String articleKey;

    private long profileId;

    @Column(length = 10000)
    private String text;

    private Timestamp createTime;

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }
}
