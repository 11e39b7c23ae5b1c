/*
 * Notification kinds that Notifications stores by constant name, so each name below is also the
 * text saved in the type column.
 */
package com.norvivel.persistence.models.notifications;

/**
 * Renaming a constant breaks reading existing rows that hold the old name; reordering the
 * constants is harmless.
 */
public enum NotificationType {
    AddToFollowers, AnsweredOnQuestion, ClinicalTrialsSend, CommentedNearMyComment, CommentedOnFollowerPost,
    CommentedOnMyPost, HCPComment, HCPCommentedOnFollowerPost, HCPLike, HCPLikedOnFollowerPost, HCPPost,
    LikedFollowerPost, LikedMyComment, LikedMyPost, LikedMyReviewedStory, NewPostInCondition, NewProfile,
    ReviewedStory, ReviewedStoryNearMyComment, ReviewedStoryNearMyReviewedStory, ReviewedStoryOnFollowerPost,
    TaggedCommunityComment, TaggedCommunityPost, TaggedCommunityReview, TaggedOnComment, TaggedOnPost,
    TaggedOnReviewedStory
}
