package com.norvivel.services.impl;

import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.VideoComment;
import com.norvivel.persistence.models.articles.*;
import com.norvivel.services.*;

public class ArticleServicesTest extends ServicesTestBase {

    @Autowired
    private ArticleActionService<Long> actions;
    @Autowired
    private ArticleLikeService<Long> likes;
    @Autowired
    private ArticleCommentsService<Long> comments;
    @Autowired
    private VideoCommentsService<Long> videoComments;

    private List<ArticleAction> actionsOf(String key) {
        ArticleAction probe = new ArticleAction();
        probe.setArticleKey(key);
        return actions.findByExample(probe);
    }

    @Test
    public void actionsLikesAndComments() throws InterruptedException {
        actions.addAction("art-630", 630, ArticleActionEnum.Read);
        long first = actionsOf("art-630").get(0).getCreateTime().getTime();
        Thread.sleep(5);
        actions.addAction("art-630", 630, ArticleActionEnum.Read);
        actions.addAction("art-630", 630, ArticleActionEnum.Share);
        List<ArticleAction> stored = actionsOf("art-630");
        assertEquals(2, stored.size());
        assertTrue(stored.stream().filter(a -> a.getAction() == ArticleActionEnum.Read).findFirst().get().getCreateTime().getTime() > first);

        likes.addLike("art-630", 630);
        likes.addLike("art-630", 630);
        likes.addLike("art-630", 631);
        assertEquals(2, likes.likesCount("art-630"));
        assertTrue(likes.hasLike("art-630", 631));
        assertFalse(likes.hasLike("art-630", 632));

        for (String text : new String[] {"first", "second"}) {
            ArticleComment c = new ArticleComment();
            c.setArticleKey("art-630");
            comments.add(c);
            VideoComment v = new VideoComment();
            v.setVideoId(630);
            v.setText(text);
            videoComments.add(v);
        }
        assertEquals(2, comments.getCommentsCount("art-630"));
        assertEquals(2, videoComments.getCommentsCount(630));
        assertEquals(List.of("first", "second"), videoComments.getComments(630).stream().map(VideoComment::getText).collect(Collectors.toList()));
        assertEquals(0, videoComments.getCommentsCount(631));
    }
}
