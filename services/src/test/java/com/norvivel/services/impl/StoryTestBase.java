/*
 * Gives story tests one place to store fixtures. Each helper saves through a Spring transaction on
 * the profile DAO's current session, and story stamps each new story one second later than the
 * last. Helpers take the stored objects made by earlier ones, so fixtures are built genes first,
 * then conditions, profiles and stories.
 */
package com.norvivel.services.impl;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.*;
import com.norvivel.persistence.models.story.*;
import com.norvivel.services.*;

/** Stores the profiles, conditions and stories (TPC 0) that the story tests read. */
public abstract class StoryTestBase extends ServicesTestBase {

    @Autowired
    protected StoryService<Long> storyService;
    @Autowired
    protected CommentService<Long> commentService;
    @Autowired
    protected ProfileDAO profileDao;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /** Increasing create times: "newest first" is the reverse order of creation. */
    private static long clock = System.currentTimeMillis() - 100_000_000L;

    protected static <T, R> List<R> map(List<T> items, Function<T, R> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    /**
     * Runs work in a transaction and returns its result; the commit happens when work returns.
     */
    protected <T> T tx(Supplier<T> work) {
        return new TransactionTemplate(transactionManager).execute(s -> work.get());
    }

    /**
     * Saves all the entities in one transaction, in the order given.
     */
    protected void persist(Object... entities) {
        tx(() -> {
            Arrays.stream(entities).forEach(profileDao.getCurrentSession()::save);
            return null;
        });
    }

    /**
     * The gene is stored in its own transaction before the condition that lists it.
     */
    protected Conditions condition(int mim, String gene) {
        Conditions c = new Conditions();
        c.setPhenotypeMimNumber(mim);
        if (gene != null) {
            Gene g = new Gene();
            g.setName(gene);
            persist(g);
            c.getGenes().add(g);
        }
        persist(c);
        return c;
    }

    /**
     * Each profile gets a new User and is linked to the given conditions before the save.
     */
    protected Profile profile(Role role, Conditions... conditions) {
        Profile p = new Profile();
        p.setUser(new User());
        p.setRole(role);
        p.getConditions().addAll(Arrays.asList(conditions));
        persist(p);
        return p;
    }

    /**
     * parts fills the tag for the chosen type before the story is added.
     */
    protected Story story(Profile owner, int mim, StoryType type, Consumer<StoryTag> parts) {
        Story s = new Story();
        s.setStoryTag(new StoryTag());
        s.getStoryTag().setType(type);
        parts.accept(s.getStoryTag());
        s.setProfile(owner);
        s.setPhenotypeMimNumber(mim);
        // clock is static, so every story in the run gets a later time than the one before, 1000
        // ms apart.
        s.setCreateTime(new Timestamp(clock += 1000));
        return storyService.add(s);
    }

    protected Comment comment(long postId, Profile owner) {
        Comment c = new Comment();
        // The post is loaded again by id before the comment is attached to it.
        c.setPost(storyService.getByID(postId));
        c.setCommentOwner(owner);
        return commentService.add(c);
    }
}
