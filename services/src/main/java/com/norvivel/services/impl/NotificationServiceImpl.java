/*
 * Creates and stores in-app notification rows for social events on stories, comments, likes,
 * follows, reviews and new profiles, and also handles unread counts, table pruning and APNS device
 * tokens. Each notify method loads the entities it needs through the other services, picks the
 * recipients and a NotificationType, and returns the ids of the notification rows it created or
 * updated. Single recipients go through addNotification, which saves through the inherited add.
 * Large audiences, such as everyone with a condition or a profile's followers, go through
 * batchInsertNotifications, which opens its own Hibernate session and transaction and flushes in
 * batches. Several methods pass one mutable excludeIDs set through their steps, so a profile
 * notified in an earlier step is skipped in later ones; a caller's set is changed in place.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notifications.APNSTokenDAO;
import com.norvivel.persistence.dao.notifications.NotificationsDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.Role;
import com.norvivel.persistence.models.notifications.APNStoken;
import com.norvivel.persistence.models.notifications.NotificationRef;
import com.norvivel.persistence.models.notifications.NotificationType;
import com.norvivel.persistence.models.notifications.Notifications;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.persistence.models.story.Like;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.persistence.models.story.StoryType;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.CommentLikeService;
import com.norvivel.services.CommentService;
import com.norvivel.services.LikeService;
import com.norvivel.services.NotificationService;
import com.norvivel.services.ProfileService;
import com.norvivel.services.StoryService;
import com.norvivel.services.TpcService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a read-write transaction, joining one if it exists; the
 * four-argument getNotifications overrides this with read-only.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("notificationService")
public class NotificationServiceImpl extends BaseServiceImpl<Notifications, Long> implements NotificationService<Long> {

	@Autowired
	private NotificationsDAO notificationsDAO;
	
	@Autowired
	private CommentService<Long> commentService;
	@Autowired
	private ProfileService<Long> profileService;
	@Autowired
	private LikeService<Long> likeService;
	@Autowired
	private StoryService<Long> storyService;
	@Autowired
	private CommentLikeService<Long> commentLikeService;
	@Autowired
	private APNSTokenDAO aAPNSTokenDao;
	@Autowired
	private TpcService tpcService;
	private static Logger logger = Logger.getLogger(NotificationServiceImpl.class);
	
	/**
	 * Passed as the first argument to deleteNotifications for each TPC in cleanNotifications.
	 */
	public static final int STACK_SIZE = 60;
	
	@Override
	public List<Notifications> getNotifications(long profileId) {
		return notificationsDAO.getNotifications(profileId);
	}
	
	@Override
	public GenericDao<Notifications, Long> getDAO() {
		return notificationsDAO;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	@Override
	public List<Long> notifyCommunityStoryTagged(Story story) {
		// Collects the ids of written notification rows; batchInsertNotifications appends to this
		// list directly.
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		int phenotypeMimNumber = story.getPhenotypeMimNumber();
		Profile postOwner = story.getProfile();
		// Offset 0 and a limit of Integer.MAX_VALUE fetch the whole condition audience. The owner
		// id is passed again as ownerId below, so the batch skips the poster if they appear in the
		// list.
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, Integer.MAX_VALUE);
		// The six-argument overload uses no grouping and an empty exclusion set, so each recipient
		// gets one new row whose refObjectId is the story id.
		batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.TaggedCommunityPost, postOwner.getId(), story.getId(), sendNotifificationsTo);
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyCommunityCommentTagged(Comment comment) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		int phenotypeMimNumber = comment.getPost().getPhenotypeMimNumber();
		// The audience, ownerId and TPC come from the comment's author. The condition comes from
		// the post the comment belongs to, and the ref is the comment id.
		Profile postOwner = comment.getCommentOwner();
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, Integer.MAX_VALUE);
		batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.TaggedCommunityComment, postOwner.getId(), comment.getId(), sendNotifificationsTo);
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyCommunityReviewTagged(Story story) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		int phenotypeMimNumber = story.getPhenotypeMimNumber();
		Profile postOwner = story.getProfile();
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, Integer.MAX_VALUE);
		// Same flow as notifyCommunityStoryTagged, differing only in the TaggedCommunityReview
		// type.
		batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.TaggedCommunityReview, postOwner.getId(), story.getId(), sendNotifificationsTo);
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyPostTagged(Story story, List<Long> taggedProfiles) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Profile postOwner = story.getProfile();
		for(Long tagUser : taggedProfiles) {
			// Authors who tag themselves are skipped. There is no de-duplication, so a profile
			// listed twice in taggedProfiles gets two rows.
			if(postOwner.getId() != tagUser) {
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnPost, story.getId()).getId());
			}
		}
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyReviewPostTagged(long postId, List<Long> taggedProfiles) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		// The review is loaded only to find its author for the self-tag check; the ref stored is
		// postId.
		Story story = storyService.getByID(postId);
		Profile postOwner = story.getProfile();
		for(Long tagUser : taggedProfiles) {
			if(postOwner.getId() != tagUser) {
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnReviewedStory, postId).getId());
			}
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyCommentTagged(long commentId, List<Long> taggedProfiles) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Comment comm = commentService.getByID(commentId);
		Profile commentOwner = comm.getCommentOwner();
		for(Long tagUser : taggedProfiles) {
			// The ref stored is the comment id. Each row is saved by addNotification inside the
			// surrounding transaction.
			if(commentOwner.getId() != tagUser) {
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnComment, comm.getId()).getId());
			}
		}
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyCommentLiked(long commentLikeId) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		CommentLike cl = commentLikeService.getByID(commentLikeId);
		Profile likeowner = profileService.getByID(cl.getProfileId());
		Profile commentOwner = cl.getComment().getCommentOwner();
		// The ref stored is the CommentLike id, not the comment id, so readers of LikedMyComment
		// rows must resolve the comment through the like.
		if(likeowner.getId() != commentOwner.getId()) {
			Notifications setNot = addNotification(commentOwner, NotificationType.LikedMyComment, commentLikeId);
			sendNotifificationsTo.add(setNot.getId());
		}
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyReviewedStoryLiked(long likeId) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Like like = likeService.getByID(likeId);
		Profile postOwner = like.getStory().getProfile();
		Profile likeOwner = profileService.getByID(like.getProfileId());
		boolean isHCP = likeOwner.getRole().equals(Role.HCP);
		// Compares against the liker's id from the Like itself. The owner is not notified when
		// liking their own reviewed story, and the ref is the Like id.
		if(postOwner.getId() != like.getProfileId()) {
			Notifications setNot = addNotification(postOwner, NotificationType.LikedMyReviewedStory, likeId);
			sendNotifificationsTo.add(setNot.getId());
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyPostLiked(long likeId) {
		// Holds the post owner once notified directly, so the audience batch below does not give
		// them a second row.
		HashSet<Long> excludeIDs = new HashSet<Long>();
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Like like = likeService.getByID(likeId);
		Profile postOwner = like.getStory().getProfile();
		Profile likeOwner = profileService.getByID(like.getProfileId());
		// The liker's role decides both the direct notification type (HCPLike or LikedMyPost) and
		// which audience the second step reaches.
		boolean isHCP = likeOwner.getRole().equals(Role.HCP);
		if(postOwner.getId() != like.getProfileId()) {
			Notifications setNot = null;
			if(isHCP)
				setNot = addNotification(postOwner, NotificationType.HCPLike, likeId);
			else
				setNot = addNotification(postOwner, NotificationType.LikedMyPost, likeId);
			sendNotifificationsTo.add(setNot.getId());
			excludeIDs.add(postOwner.getId());
		}
		// A regular liker notifies the post owner's followers with LikedFollowerPost. Passing the
		// liker as ownerId skips the liker, even if they follow the owner.
		if(!isHCP) {
			List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());
			batchInsertNotifications(postOwner.getUser().getTpcId(), listlnk, NotificationType.LikedFollowerPost, likeOwner.getId(), likeId, sendNotifificationsTo, false, excludeIDs);
		} else {
			// An HCP liker instead reaches regular profiles sharing the story's condition. Offset
			// 0 and limit 50000 cap that audience at the first 50000 ids returned.
			int phenotypeMimNumber = like.getStory().getPhenotypeMimNumber();
			List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, 50000);
			batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.HCPLikedOnFollowerPost, likeOwner.getId(), likeId, sendNotifificationsTo, false, excludeIDs);
		}
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyPostCreated(Story story, Set<Long> excludeIds) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		// A null story writes nothing and returns an empty list.
		if(story == null)
			return sendNotifificationsTo;
		int phenotypeMimNumber = story.getPhenotypeMimNumber();
		Profile postOwner = story.getProfile();
		boolean isHCP = postOwner.getRole().equals(Role.HCP);
		// The caller's excludeIds is only read by the batch, never added to. The poster is skipped
		// as ownerId, and only the type differs between HCP and regular posters.
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, Integer.MAX_VALUE);
		if(isHCP) {
			batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.HCPPost, postOwner.getId(), story.getId(), sendNotifificationsTo, false, excludeIds);
		} else {
			batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.NewPostInCondition, postOwner.getId(), story.getId(), sendNotifificationsTo, false, excludeIds);
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyAddedToFollowers(long myProfileId, long followerProfileId) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Profile myprof = profileService.getByID(myProfileId);
		// The notified profile is myProfileId, and the ref stored is the follower's profile id.
		sendNotifificationsTo.add(addNotification(myprof, NotificationType.AddToFollowers, followerProfileId).getId());
		return sendNotifificationsTo;
	}

	@Override
	public List<Long> notifyAddedProfile(long profileId) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Profile newProfile = profileService.getByID(profileId);
		// Uses whichever condition the set's iterator returns first; a profile with no conditions
		// makes next() throw NoSuchElementException.
		int phenotypeMimNumber = newProfile.getConditions().iterator().next().getPhenotypeMimNumber();
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(profileId,phenotypeMimNumber, 0, 50000);
		// Grouping is on: a recipient with an unread NewProfile row gets another NotificationRef
		// on it instead of a new row. For example, if profile A has an unread row with refs {5}
		// and profile 9 is added, A's row gets refs {5, 9}, a fresh createTime, and its id is
		// returned.
		batchInsertNotifications(newProfile.getUser().getTpcId(), allfromCondition, NotificationType.NewProfile, newProfile.getId(), profileId, sendNotifificationsTo,true, new HashSet<Long>());
		return sendNotifificationsTo;
	}
	
	@Transactional
	@Override
	public List<Long> notifyPostCommented(long commentId, Set<Long> excludeIDs) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Comment comm = commentService.getByID(commentId);
		Profile postOwner = comm.getPost().getProfile();
		boolean isDoctorCornerType = comm.getPost().getStoryTag().getType().equals(StoryType.DoctorsCorner);
		boolean isAnswered = false;
		// Only for DoctorsCorner stories whose answer matches this comment. Adding the owner to
		// excludeIDs and setting isAnswered both suppress the generic comment notification below.
		if(isDoctorCornerType && comm.getPost().hasAnsweredBy(commentId)) {
			sendNotifificationsTo.add(addNotification(postOwner, NotificationType.AnsweredOnQuestion, commentId).getId());
			isAnswered = true;
			excludeIDs.add(postOwner.getId());
		}
		
		boolean isHCP = comm.getCommentOwner().getRole().equals(Role.HCP);
		// A post owner commenting on their own post gets nothing directly. Otherwise the
		// commenter's role picks HCPComment or CommentedOnMyPost.
		if(postOwner.getId() != comm.getCommentOwner().getId()) {
			Notifications setNot = null;
			if(!isAnswered && !excludeIDs.contains(postOwner.getId())) {
				if(isHCP){
					setNot = addNotification(postOwner, NotificationType.HCPComment, commentId);
				} else {
					setNot = addNotification(postOwner, NotificationType.CommentedOnMyPost, commentId);
				}
				sendNotifificationsTo.add(setNot.getId());
				excludeIDs.add(postOwner.getId());
			}
		}
		// Probe objects record which commenters were already considered. contains relies on
		// Notifications.equals, so an author of several comments is handled once.
		ArrayList<Notifications> checkExists = new ArrayList<>();
		Set<Comment> comments = comm.getPost().getComments();
		for(Iterator<Comment> iterator = comments.iterator(); iterator.hasNext();) {
			Comment postComment = iterator.next();
			// Skips comments by the post owner and by this comment's author, which also covers the
			// new comment itself if it is already in the post's comment set.
			if(postComment.getCommentOwner().getId() != postOwner.getId() && postComment.getCommentOwner().getId() != comm.getCommentOwner().getId()) {

				Notifications test = new Notifications();
				test.setType(NotificationType.CommentedNearMyComment);
				test.setRefObjectId(commentId);
				test.setProfileId(postComment.getCommentOwner().getId());
				if(checkExists.contains(test)) {
					continue;
				}
				// The probe is recorded before the exclusion check, so an excluded profile is not
				// checked again for their other comments.
				checkExists.add(test);
				if(excludeIDs.contains(postComment.getCommentOwner().getId()))
					continue;
				Notifications setNot = addNotification(postComment.getCommentOwner(), NotificationType.CommentedNearMyComment, commentId);
				sendNotifificationsTo.add(setNot.getId());
				excludeIDs.add(postComment.getCommentOwner().getId());
			}
		};
		// By now excludeIDs holds everyone notified above, so a follower who also commented keeps
		// only their CommentedNearMyComment row.
		if(!isHCP) {
			List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());
			// The commenter is passed as ownerId and so skipped as a recipient, while the TPC
			// comes from the post owner's user.
			batchInsertNotifications(postOwner.getUser().getTpcId(), listlnk, NotificationType.CommentedOnFollowerPost, comm.getCommentOwner().getId(), commentId, sendNotifificationsTo, false, excludeIDs);
		} else {
			int phenotypeMimNumber = comm.getPost().getPhenotypeMimNumber();
			List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(),phenotypeMimNumber, 0, 50000);
			batchInsertNotifications(postOwner.getUser().getTpcId(), allfromCondition, NotificationType.HCPCommentedOnFollowerPost, comm.getCommentOwner().getId(), commentId, sendNotifificationsTo, false, excludeIDs);
		}
		return sendNotifificationsTo;
	}
	
	@Transactional
	@Override
	public List<Long> notifyClinicalTrialsSent(long profileId) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		Profile newProfile = profileService.getByID(profileId);
		// The ref stored is the profile's own id.
		sendNotifificationsTo.add(addNotification(newProfile, NotificationType.ClinicalTrialsSend, profileId).getId());
		return sendNotifificationsTo;
	}

	@Transactional
	@Override
	public List<Long> notifyPostReviewed(long origPostId, long reviewedPostId, Set<Long> excludeIDs) {
		ArrayList<Long> sendNotifificationsTo = new ArrayList<>();
		// Two stories are involved: the original, whose owner and commenters are notified, and the
		// review, whose author is excluded from the loops below.
		Story story = storyService.getByID(origPostId);
		Profile postOwner = story.getProfile();
		boolean isHCP = postOwner.getRole().equals(Role.HCP);
		Story revstory = storyService.getByID(reviewedPostId);
			// The original owner gets ReviewedStory with the review's id as ref, unless the caller
			// already excluded them.
			if(!excludeIDs.contains(postOwner.getId())) {
				sendNotifificationsTo.add(addNotification(postOwner, NotificationType.ReviewedStory, reviewedPostId).getId());
				excludeIDs.add(postOwner.getId());
			}
			ArrayList<Notifications> checkExists = new ArrayList<>();
			Set<Comment> comments = story.getComments();
			// Commenters on the original story, other than its owner and the reviewer, each get
			// one ReviewedStoryNearMyComment row unless already excluded.
			for(Iterator<Comment> iterator = comments.iterator(); iterator.hasNext();) {
				Comment postComment = iterator.next();
				if(postComment.getCommentOwner().getId() != postOwner.getId() && postComment.getCommentOwner().getId() != revstory.getProfile().getId()) {
					Notifications test = new Notifications();
					test.setType(NotificationType.ReviewedStoryNearMyComment);
					test.setRefObjectId(reviewedPostId);
					test.setProfileId(postComment.getCommentOwner().getId());
					if(excludeIDs.contains(postComment.getCommentOwner().getId())) {
						continue;
					}
					if(!checkExists.contains(test)){
						checkExists.add(test);
						Notifications setNot = addNotification(postComment.getCommentOwner(), NotificationType.ReviewedStoryNearMyComment, reviewedPostId);
						sendNotifificationsTo.add(setNot.getId());
						excludeIDs.add(postComment.getCommentOwner().getId());
					}
				}
			};
			// A fresh probe list, since the type differs. Authors of the stories returned by
			// getReferencedStories get ReviewedStoryNearMyReviewedStory, skipping the original
			// owner and the reviewer.
			checkExists = new ArrayList<>();
			Set<Story> revStories = story.getReferencedStories();
			for(Iterator<Story> iterator = revStories.iterator(); iterator.hasNext();) {
				Story st = iterator.next();
				if(st.getProfileId() != postOwner.getId() && st.getProfileId() != revstory.getProfile().getId()) {
					Notifications test = new Notifications();
					test.setType(NotificationType.ReviewedStoryNearMyReviewedStory);
					test.setRefObjectId(reviewedPostId);
					test.setProfileId(st.getProfileId());
					if(checkExists.contains(test)) {
						continue;
					} else {
						if(excludeIDs.contains(st.getProfile().getId())) {
							continue;
						} else {
							checkExists.add(test);
							Notifications setNot = addNotification(st.getProfile(), NotificationType.ReviewedStoryNearMyReviewedStory, reviewedPostId);
							sendNotifificationsTo.add(setNot.getId());
							excludeIDs.add(st.getProfile().getId());
						}
					}
				}
			};
			// Followers are reached only when the original owner is not an HCP; there is no
			// condition-wide step here for HCP owners.
			if(!isHCP) {
				List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());
				// The reviewer is passed as ownerId and skipped; the post owner is already in excludeIDs.
				batchInsertNotifications(postOwner.getUser().getTpcId(), listlnk, NotificationType.ReviewedStoryOnFollowerPost, revstory.getProfile().getId(), reviewedPostId, sendNotifificationsTo, false, excludeIDs);
			}
		return sendNotifificationsTo;
	}
	
	
	
	
	/**
	 * Shorthand for the full overload with grouping off and nothing excluded.
	 */
	private void batchInsertNotifications(int tpcId, List<Long> profiles, NotificationType type, long ownerId, long refObjId, ArrayList<Long> sendNotifificationsTo) {
		batchInsertNotifications(tpcId, profiles, type, ownerId, refObjId, sendNotifificationsTo, false, new HashSet<Long>());
	}
	
	/**
	 * Writes one notification per recipient in profiles, skipping ownerId and any id in
	 * excludeIds, which is read but never changed. New rows get tpcId and type; refObjId goes in
	 * refObjectId, or in a NotificationRef child when supportMutiRefs is set. Ids of new or
	 * changed rows are appended to sendNotifificationsTo.
	 */
	private void batchInsertNotifications(int tpcId, List<Long> profiles, NotificationType type, long ownerId, long refObjId, ArrayList<Long> sendNotifificationsTo, boolean supportMutiRefs, Set<Long> excludeIds) {
		List<Notifications> notifs = null;
		// Loads all matching unread notifications in one query up front, so the loop does not
		// query per profile. With no profiles there is nothing to load, and an empty IN list is
		// not valid SQL.
		if(supportMutiRefs && !profiles.isEmpty())
			notifs = searchNotification(tpcId, profiles, type, false);
		// Works in the session returned by createSession, and commits or rolls back its own
		// transaction here rather than leaving that to the caller.
		Session ss = getDAO().createSession();
		Transaction tx = ss.beginTransaction();
		int count = 0;
		try {
			for(Long profid : profiles) {
				// Skipped ids are not counted toward the flush batch.
				if(excludeIds.contains(profid))
					continue;
				if(profid == ownerId)
					continue;
				Notifications notif = null;
				// Looks the recipient up in the preloaded list. With grouping off, notif stays
				// null and every recipient gets a new row.
				if(supportMutiRefs)
					notif = searchNotification(tpcId, notifs, profid, type);
				if(notif == null) {
					notif = new Notifications();
					notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
					notif.setType(type);
				
					// In grouping mode the reference lives in a NotificationRef child linked both
					// ways, and the row's own refObjectId is left unset.
					if(supportMutiRefs) {
						NotificationRef nref = new NotificationRef();
						nref.setNotification(notif);
						nref.setRefObjectId(refObjId);
						notif.getNotifRef().add(nref);
					} else {
						notif.setRefObjectId(refObjId);
					}
					notif.setProfileId(profid);
					notif.setTpcId(tpcId);
					// save returns the generated identifier, which is cast to Long for the result
					// list.
					long id = (Long) ss.save(notif);
					sendNotifificationsTo.add(id);
				} else {
					//verify if ref exists:
					NotificationRef nref = new NotificationRef();
					nref.setNotification(notif);
					nref.setRefObjectId(refObjId);
					// The check relies on NotificationRef equality. If the ref is already present,
					// nothing is written and this row's id is not returned.
					if(!notif.getNotifRef().contains(nref)) {
						// createTime is refreshed so it reflects the latest reference added to the
						// grouped row.
						notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
						notif.getNotifRef().add(nref);
						ss.merge(notif);
						// notif was loaded by the caller's session: detach it there, or that session's flush inserts nref again
						notificationsDAO.getCurrentSession().evict(notif);
						sendNotifificationsTo.add(notif.getId());
					}
				}
				 // Counts every processed recipient, including those where nothing changed; for
				 // example, after the 100th and 200th the session is flushed and cleared.
				 count++;
				 // flush and clear the session in batches to keep memory use bounded
			     if( count % 100 == 0 ) {
			         ss.flush();
			         ss.clear();
			     }
			}
			// Writes the rows left over since the last multiple of 100 before committing.
			ss.flush();
			tx.commit();
		} catch(RuntimeException e) {
			// Rows already flushed belong to the same transaction, so they are rolled back too;
			// the exception is then rethrown to the caller.
			tx.rollback();
			throw e;
		} finally {
			ss.close();
		}
	}
	

	/**
	 * Builds one row for a single recipient, taking the TPC from the target's user, and saves it
	 * through the inherited add. Callers read getId() from the returned object.
	 */
	@Transactional
	private Notifications addNotification(Profile targetProfile, NotificationType type, long refObj) {
		Notifications notif = new Notifications();
		notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
		notif.setType(type);
		notif.setRefObjectId(refObj);
		notif.setProfileId(targetProfile.getId());
		notif.setTpcId(targetProfile.getUser().getTpcId());
		add(notif);
		return notif;
	}

	@Override
	public void cleanNotifications() {
		logger.warn("Clean Notifications table");
		// Overwritten for each TPC, so it holds only that TPC's deleted count when logged.
		int delcounter = 0;
		List<Tpc> tpcs = tpcService.getAllTPCs();
		for(Tpc current : tpcs) {
			long start = System.currentTimeMillis();
			delcounter = notificationsDAO.deleteNotifications(STACK_SIZE, current.getId());
			logger.warn("Clean Notifications table for TPC:"+current.getName() + " finished. " + "Deleted objects " + delcounter + ". " + "Working time: " + (System.currentTimeMillis() - start) + " ms.");
		}
	}
	
	@Override
	public int deleteNotificationsByRef(Class cl, List<Long> refid) {
		return notificationsDAO.deleteNotificationsByRef(cl, refid);
	}
	
	/**
	 * Overrides the class default so this lookup runs read-only.
	 */
	@Transactional(readOnly = true)
	@Override
	public List<Notifications> getNotifications(int tpcId, long profileId, NotificationType type, boolean hasRead) {		
		return notificationsDAO.getNotifications(tpcId, profileId, type, hasRead);
	}

	/**
	 * Runs in the DAO's current session, not the batch session, so the rows it returns are
	 * attached there. hasRead is stored as an int, 1 or 0. The caller must not pass an empty
	 * profile list.
	 */
	private List<Notifications> searchNotification(int tpcId, List<Long> profileId, NotificationType type, boolean hasRead) {
		Criteria crit = notificationsDAO.getCurrentSession().createCriteria(Notifications.class,"notify");
		crit.add(Restrictions.in("profileId", profileId));
		crit.add(Restrictions.eq("type", type));
		crit.add(Restrictions.eq("hasRead", (hasRead ? 1 : 0)));
		crit.add(Restrictions.eq("tpcId", tpcId));

		return crit.list();
	}

	/**
	 * Builds a probe with hasRead 0 and finds it with indexOf, which uses Notifications.equals. It
	 * returns the first matching element, or null if none matches.
	 */
	private Notifications searchNotification(int tpcId, List<Notifications> notifs, long profileId, NotificationType type) {
		Notifications notif = new Notifications();
		notif.setProfileId(profileId);
		notif.setType(type);
		notif.setHasRead(0);
		notif.setTpcId(tpcId);
		
		int idx = notifs.indexOf(notif);
		if(idx > -1)
			return notifs.get(idx);
		return null;
	}
	
	@Override
	public List<String> getAPNSTokensByProfileId(long profileId){
		List<String> res = new ArrayList<>();
		// An unknown profile yields an empty list; otherwise the list holds each stored token
		// string of that profile.
		Profile pr = profileService.getByID(profileId);
		if(pr != null) {
			res = pr.getApnsTokens().stream().map(i -> i.getToken()).collect(Collectors.toList());
		}
		return res;
	}
	
	@Override
	public void deleteAPNSTokens(List<String> apnsTokens) {
		// Tokens are matched by their string value. Tokens with no owning profile are skipped; the
		// rest are removed from their profile, which is then merged.
		List<APNStoken> tokens = aAPNSTokenDao.getTokensByName(apnsTokens);
		for( Iterator<APNStoken> iter = tokens.iterator(); iter.hasNext();) {
			APNStoken tok = iter.next();
			Profile pr = tok.getProfile();
			if(pr == null)
				continue;
			pr.removeApnsToken(tok);
			profileService.merge(pr);
		}
	}

	@Override
	public int getUnreadNotificationsCount(long profileId) {
		// Counts unread notifications for the profile across all TPCs and types, as computed by
		// the DAO.
		return notificationsDAO.getUnreadNotificationsCount(profileId);
	}
}
