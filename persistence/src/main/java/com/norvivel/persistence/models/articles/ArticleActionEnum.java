/*
 * Lists the article actions a profile can record: read, share and bookmark.
 */
package com.norvivel.persistence.models.articles;

public enum ArticleActionEnum {
    Read, Share, Bookmark
}
