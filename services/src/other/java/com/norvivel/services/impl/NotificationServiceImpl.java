/*
 * Creates in-app notifications when posts, reviews, comments, likes, follows and profiles appear,
 * and manages push tokens. Each notify method loads the triggering entity through the story,
 * comment, like or profile services and decides who must hear about it. It returns the ids of the
 * notification rows it created or updated. Single recipients go through addNotification, which
 * saves with the inherited add. Fan-out to followers or to users sharing a condition goes through
 * batchInsertNotifications, which writes on its own session and transaction and flushes every 500
 * rows. Most notify methods skip the author of the action by comparing profile ids.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.notifications.APNSTokenDAO;
import com.norvivel.persistence.dao.notifications.NotificationsDAO;
import com.norvivel.persistence.models.Conditions;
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
import com.norvivel.services.CommentLikeService;
import com.norvivel.services.CommentService;
import com.norvivel.services.LikeService;
import com.norvivel.services.NotificationService;
import com.norvivel.services.ProfileService;
import com.norvivel.services.StoryService;

import java.sql.Timestamp;
import java.util.ArrayList;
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
 * Public methods join or start a read-write transaction unless they override it, as the typed
 * getNotifications does with readOnly.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("notificationService")
public class NotificationServiceImpl
		extends BaseServiceImpl<Notifications, Long>
		implements NotificationService<Long>{
	
	/**
	 * Serves reads and deletes, supplies the session that searchNotification queries, and is
	 * exposed through getDAO for the inherited operations.
	 */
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
	
	/**
	 * Used only by deleteAPNSTokens, to look tokens up by their string value.
	 */
	@Autowired
	private APNSTokenDAO aAPNSTokenDao;
	
	private static Logger logger = Logger.getLogger(NotificationServiceImpl.class);
	
	@Override
	public List<Notifications> getNotifications(long profileId){
		return notificationsDAO.getNotifications(profileId);
	}
	
	@Override
	public GenericDao<Notifications, Long> getDAO(){
		// The raw cast lets the base class's add and createSession work on the notifications DAO.
		return (GenericDao) notificationsDAO;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}

	/**
	 * Sends one TaggedOnPost notification per tagged profile, referencing the post id; the owner
	 * tagging themselves gets nothing. Repeated ids in taggedProfiles give repeated notifications,
	 * since nothing here removes duplicates.
	 */
	@Override
	public List<Long> notifyPostTagged(long postId, List<Long> taggedProfiles){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Story story = storyService.getByID(postId);
		Profile postOwner = story.getProfile();
        
		for (Long tagUser : taggedProfiles){
			if (postOwner.getId() != tagUser){
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnPost, postId).getId());
			}
		}
		return sendNotifificationsTo;
	}        
        
	@Override
	public List<Long> notifyReviewPostTagged(long postId, List<Long> taggedProfiles){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Story story = storyService.getByID(postId);
		Profile postOwner = story.getProfile();
        
		for (Long tagUser : taggedProfiles){
			if (postOwner.getId() != tagUser){
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnReviewedStory, postId).getId());
			}
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyCommentTagged(long commentId, List<Long> taggedProfiles){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Comment comm = commentService.getByID(commentId);
		Profile commentOwner = comm.getCommentOwner();        
        
		for (Long tagUser : taggedProfiles){
			if (commentOwner.getId() != tagUser){
				Profile target = profileService.getByID(tagUser);
				sendNotifificationsTo.add(addNotification(target, NotificationType.TaggedOnComment, comm.getId()).getId());
			}
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyCommentLiked(long commentLikeId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		CommentLike cl = commentLikeService.getByID(commentLikeId);
		Profile likeowner = profileService.getByID(cl.getProfileId());
		Profile commentOwner = cl.getComment().getCommentOwner();
		if (likeowner.getId() != commentOwner.getId()){
			Notifications setNot = addNotification(commentOwner, NotificationType.LikedMyComment, commentLikeId);
			sendNotifificationsTo.add(setNot.getId());
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyReviewedStoryLiked(long likeId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Like like = likeService.getByID(likeId);
		Profile postOwner = like.getStory().getProfile();
		
		Profile likeOwner = profileService.getByID(like.getProfileId());
		boolean isHCP = likeOwner.getRole().equals(Role.HCP)?true:false;
		
		if (postOwner.getId() != like.getProfileId()){			
			Notifications setNot = null;			
			setNot = addNotification(postOwner, NotificationType.LikedMyReviewedStory, likeId);			
			sendNotifificationsTo.add(setNot.getId());
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyPostLiked(long likeId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Like like = likeService.getByID(likeId);
		Profile postOwner = like.getStory().getProfile();
		
		Profile likeOwner = profileService.getByID(like.getProfileId());
		boolean isHCP = likeOwner.getRole().equals(Role.HCP)?true:false;
		
		if (postOwner.getId() != like.getProfileId()){			
			Notifications setNot = null;
			
			if (isHCP){
				setNot = addNotification(postOwner, NotificationType.HCPLike, likeId);
			}else {
				setNot = addNotification(postOwner, NotificationType.LikedMyPost, likeId);
			}
			sendNotifificationsTo.add(setNot.getId());
		}
		
		if (!isHCP){
			//notify all followers
			List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());
			// The liker's id is passed as ownerId, so a liker who follows the post owner is left
			// out of the batch.
			batchInsertNotifications(listlnk, NotificationType.LikedFollowerPost, likeOwner.getId(), likeId, sendNotifificationsTo);
		}else {
			//notify all conditions related users
			int phenotypeMimNumber = like.getStory().getPhenotypeMimNumber();
			// Recipients are matched on the story's phenotype MIM number, with 0 and 50000 as the
			// last two arguments.
			List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(), phenotypeMimNumber, 0, 50000);
			
			batchInsertNotifications(allfromCondition, NotificationType.HCPLikedOnFollowerPost, likeOwner.getId(), likeId, sendNotifificationsTo);
		}		
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyPostCreated(long postId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Story story = storyService.getByID(postId);
		if (story == null){
			return sendNotifificationsTo;
		}
		int phenotypeMimNumber = story.getPhenotypeMimNumber();
		Profile postOwner = story.getProfile();
		boolean isHCP = postOwner.getRole().equals(Role.HCP)?true:false;
		
		if (isHCP){
			// Passes Integer.MAX_VALUE where the like and comment paths pass 50000.
			List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(), phenotypeMimNumber, 0, Integer.MAX_VALUE);
			
			batchInsertNotifications(allfromCondition, NotificationType.HCPPost, postOwner.getId(), postId, sendNotifificationsTo);
		}
		return sendNotifificationsTo;
	}
	
	@Override
	public List<Long> notifyAddedToFollowers(long myProfileId, long followerProfileId){
				
        ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Profile myprof = profileService.getByID(myProfileId);

		sendNotifificationsTo.add(addNotification(myprof, NotificationType.AddToFollowers, followerProfileId).getId());
		
		return sendNotifificationsTo;		
	}
	
	@Override
	public List<Long> notifyAddedProfile(long profileId){				
        ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Profile newProfile = profileService.getByID(profileId);
		
		// Takes the first condition in the set's iteration order; a profile with no conditions
		// makes next() throw NoSuchElementException.
		int phenotypeMimNumber = ((Conditions) newProfile.getConditions().iterator().next()).getPhenotypeMimNumber();
		
		List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(profileId, phenotypeMimNumber, 0, 50000);
		
		// With the multi-ref flag, a recipient who already holds an unread NewProfile notification
		// gets this profile appended to it instead of a new row.
		batchInsertNotifications(allfromCondition, NotificationType.NewProfile, newProfile.getId(), profileId, sendNotifificationsTo, true);
		
		return sendNotifificationsTo;		
	}
	
	@Override
	@Transactional
	public List<Long> notifyPostCommented(long commentId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Comment comm = commentService.getByID(commentId);
		Profile postOwner = comm.getPost().getProfile();
        boolean isDoctorCornerType = comm.getPost().getStoryTag().getType().equals(StoryType.DoctorsCorner);
        boolean isAnswered = false;
        
        // Example: a reply on a DoctorsCorner question marked as answered by this comment sends
        // AnsweredOnQuestion to the asker and no CommentedOnMyPost or HCPComment.
        if (isDoctorCornerType && comm.getPost().hasAnsweredBy(commentId)){
        	sendNotifificationsTo.add(addNotification(postOwner, NotificationType.AnsweredOnQuestion, commentId).getId());
        	isAnswered = true;
        }
		
        boolean isHCP = comm.getCommentOwner().getRole().equals(Role.HCP)?true:false;
        
		if (postOwner.getId() != comm.getCommentOwner().getId()){			
			Notifications setNot = null;
						
			if (!isAnswered){
				if (isHCP){
					setNot = addNotification(postOwner, NotificationType.HCPComment, commentId);
				}else {
					setNot = addNotification(postOwner, NotificationType.CommentedOnMyPost, commentId);
				}
				sendNotifificationsTo.add(setNot.getId());
			}
		}

		// The probe carries only type, ref id and profile id, so a person who commented several
		// times is notified once only if Notifications.equals compares those fields.
		ArrayList<Notifications> checkExists = new ArrayList<Notifications>();
		Set<Comment> comments = comm.getPost().getComments();
		
		for (Comment com1 : comments) {
			// Excludes the post owner, already handled above, and the new comment's author.
			if (com1.getCommentOwner().getId() != postOwner.getId() && com1.getCommentOwner().getId() != comm.getCommentOwner().getId()){
				
				Notifications test = new Notifications();
				test.setType(NotificationType.CommentedNearMyComment);
				test.setRefObjectId(commentId);
				test.setProfileId(com1.getCommentOwner().getId());
				
				if (!checkExists.contains(test)){					
					checkExists.add(test);
					Notifications setNot = addNotification(com1.getCommentOwner()
													 , NotificationType.CommentedNearMyComment
													 , commentId						                                 
													 );
					sendNotifificationsTo.add(setNot.getId());
				}
			}
		}
		
		if (!isHCP){
			//notify all followers
			List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());		
			// The commenter's id as ownerId keeps them out of their own follower batch.
			batchInsertNotifications(listlnk, NotificationType.CommentedOnFollowerPost, comm.getCommentOwner().getId(), commentId, sendNotifificationsTo);
		}else {
			//notify all conditions related users
			int phenotypeMimNumber = comm.getPost().getPhenotypeMimNumber();
			List<Long> allfromCondition = profileService.getRegularProfilesIDsByCondition(postOwner.getId(), phenotypeMimNumber, 0, 50000);
			
			batchInsertNotifications(allfromCondition, NotificationType.HCPCommentedOnFollowerPost, comm.getCommentOwner().getId(), commentId, sendNotifificationsTo);
		}
		
		return sendNotifificationsTo;		
	}
	
	@Override
	@Transactional
	public List<Long> notifyClinicalTrialsSent(long profileId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Profile newProfile = profileService.getByID(profileId);
		
		sendNotifificationsTo.add(addNotification(newProfile, NotificationType.ClinicalTrialsSend, profileId).getId());
		
		return sendNotifificationsTo;		
	}
	
	@Override
	@Transactional
	public List<Long> notifyPostReviewed(long origPostId, long reviewedPostId){
		ArrayList<Long> sendNotifificationsTo = new ArrayList<Long>();
		Story story = storyService.getByID(origPostId);
		Profile postOwner = story.getProfile();        
		boolean isHCP = postOwner.getRole().equals(Role.HCP)?true:false;
		
		Story revstory = storyService.getByID(reviewedPostId);
		sendNotifificationsTo.add(addNotification(postOwner, NotificationType.ReviewedStory, reviewedPostId).getId());

		
		//notify users - who commented story
		ArrayList<Notifications> checkExists = new ArrayList<Notifications>();
		Set<Comment> comments = story.getComments();

		for (Comment com1 : comments) {
			//skip post owner and author of the review
			if (com1.getCommentOwner().getId() != postOwner.getId() && com1.getCommentOwner().getId() != revstory.getProfile().getId())
			{	
				Notifications test = new Notifications();
				test.setType(NotificationType.ReviewedStoryNearMyComment);
				test.setRefObjectId(reviewedPostId);
				test.setProfileId(com1.getCommentOwner().getId());

				if (!checkExists.contains(test)){					
					checkExists.add(test);
					Notifications setNot = addNotification(com1.getCommentOwner(),
														   NotificationType.ReviewedStoryNearMyComment																															
														   ,reviewedPostId 
														   );
					sendNotifificationsTo.add(setNot.getId());
				}
			}
		}		
	
		//notify users - who rereviewed story		
		checkExists = new ArrayList<Notifications>();
		Set<Story> revStories = story.getReferencedStories();
		
		for (Story st : revStories) {
			//skip post owner and author of the review
			if (st.getProfileId() != postOwner.getId() && st.getProfileId() != revstory.getProfile().getId()){		
				Notifications test = new Notifications();
				test.setType(NotificationType.ReviewedStoryNearMyReviewedStory);
				test.setRefObjectId(reviewedPostId);
				test.setProfileId(st.getProfileId());

				if (!checkExists.contains(test)){					
					checkExists.add(test);
					Notifications setNot = addNotification(st.getProfile(),
														   NotificationType.ReviewedStoryNearMyReviewedStory											
														   , reviewedPostId
														   );
					sendNotifificationsTo.add(setNot.getId());
				}
			}
		}
		
		// An HCP original author gets no follower fan-out; there is no condition-based branch
		// here.
		if (!isHCP){
			//notify all followers
			List<Long> listlnk = profileService.getProfilesMyFollowers(postOwner.getId());
			// Here ownerId is the original author, so the reviewer may appear in their own
			// follower batch.
			batchInsertNotifications(listlnk, NotificationType.ReviewedStoryOnFollowerPost, postOwner.getId(), reviewedPostId, sendNotifificationsTo);
		}		
		return sendNotifificationsTo;		
	}
	
	private void batchInsertNotifications(List<Long> profiles, NotificationType type, long ownerId, long refObjId, ArrayList<Long> sendNotifificationsTo){
		batchInsertNotifications(profiles, type, ownerId, refObjId, sendNotifificationsTo, false);
	}
	
	private void batchInsertNotifications(List<Long> profiles, NotificationType type, long ownerId, long refObjId, ArrayList<Long> sendNotifificationsTo, boolean supportMutiRefs){
		// Uses a session from the DAO rather than the service transaction, commits it itself, and
		// rolls back and rethrows on any RuntimeException. The session is always closed. Ids are
		// appended to the caller's list in place.
		int count = 0;
		List<Notifications> notifs = null;
		if (supportMutiRefs && !profiles.isEmpty()){
			// Unread notifications of this type for all the recipients are loaded once, on the
			// DAO's current session, before the loop. With no recipients nothing is loaded, as
			// an empty IN list is not valid SQL.
			notifs = searchNotification(profiles, type, false);
		}
		Session ss = getDAO().createSession();
		Transaction tx = ss.beginTransaction();
		
		try {
			for (Long profid : profiles){
				// The action's author is skipped and not counted toward the flush threshold.
				if (profid != ownerId){
					Notifications notif = null;
					if (supportMutiRefs){
						// Looks up the preloaded unread notification for this recipient and type;
						// null means a new row is needed.
						notif = searchNotification(notifs, profid, type);
					}
				
					if (notif == null){				
						notif = new Notifications();
						notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
						notif.setType(type);					
						// Multi-ref notifications keep their references in NotificationRef
						// children; single-ref ones use refObjectId directly.
						if (supportMutiRefs){
							NotificationRef nref = new NotificationRef();
							nref.setNotification(notif);
							nref.setRefObjectId(refObjId);						
							notif.getNotifRef().add(nref);						
						}else {
							notif.setRefObjectId(refObjId);
						}
						notif.setProfileId(profid);
					
						long id = (Long)ss.save(notif);					
						sendNotifificationsTo.add(id);
					}else {					
						// Reuses an existing unread notification: if the ref is not already
						// attached, it is added and the create time refreshed so it sorts as new.
						// Its id is reported again only when something changed.
						NotificationRef nref = new NotificationRef();
						nref.setNotification(notif);
						nref.setRefObjectId(refObjId);
						//check nref existment
					
						if (!notif.getNotifRef().contains(nref)){
							//renew create time
							notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
	
							notif.getNotifRef().add(nref);
							ss.merge(notif);
							sendNotifificationsTo.add(notif.getId());
						}
					}
				
					count++;				
					// Flushes and clears every 500 processed recipients to bound the session's
					// cache, e.g. after the 500th and 1000th.
					if (count % 500 == 0){
							ss.flush();
							ss.clear();
					}
				}
			}	        
			// Final flush writes the remaining rows, fewer than 500, before commit.
			ss.flush();
			tx.commit();
		} catch (RuntimeException e){
			tx.rollback();
			throw e;
		} finally {
			ss.close();
		}
	}
	
	@Transactional
	private Notifications addNotification(Profile targetProfile, NotificationType type, long refObj){		
		Notifications notif = new Notifications();
		notif.setCreateTime(new Timestamp(System.currentTimeMillis()));
		notif.setType(type);		
		notif.setRefObjectId(refObj);					
		notif.setProfileId(targetProfile.getId());
		add(notif);
		return notif;
	}
	
    @Override
    public void cleanNotifications(){
    	logger.debug("Clean Notifications table");
    	long start = System.currentTimeMillis();
    	int stackSize = 20;
    	int delcounter = 0;
   	
    	delcounter = notificationsDAO.deleteNotifications(stackSize);
    	logger.debug(new StringBuilder("Clean Notifications table finished. Deleted objects ").append(delcounter).append(". Working time: ").append(System.currentTimeMillis()-start).append(" ms.").toString());
    	
    }

	@Override
	public int deleteNotificationsByRef(Class cl, List<Long> refid) {
		return notificationsDAO.deleteNotificationsByRef(cl, refid);
	}
	
	@Override
	@Transactional(readOnly = true)
	public List<Notifications> getNotifications(long profileId, NotificationType type, boolean hasRead){
		return notificationsDAO.getNotifications(profileId, type, hasRead);
	}
	
	/**
	 * Loads notifications for all the given profiles of one type and read state in one IN query on
	 * the DAO's current session.
	 */
	private List<Notifications> searchNotification(List<Long> profileId, NotificationType type, boolean hasRead){
		Criteria crit = notificationsDAO.getCurrentSession().createCriteria(Notifications.class, "notify");
		crit.add(Restrictions.in("profileId", profileId));
		
		crit.add(Restrictions.eq("type", type));
		// hasRead is stored as an integer, so the flag maps to 1 or 0.
		crit.add(Restrictions.eq("hasRead", (hasRead?1:0)));

		return crit.list();
	}
	
	private Notifications searchNotification(List<Notifications> notifs, long profileId, NotificationType type){
		// Finds a match in memory with a probe of profile id, type and unread state; this works
		// only as far as Notifications.equals compares those fields.
		Notifications notif = new Notifications();
		notif.setProfileId(profileId);
		notif.setType(type);
		notif.setHasRead(0);
		
		int idx = notifs.indexOf(notif);
		if (idx > -1){
			return notifs.get(idx);
		}
		return null;		
	}

	@Override
	public List<String> getAPNSTokensByProfileId(long profileId) {
		List<String> res = new ArrayList<String>();
		
		Profile pr = profileService.getByID(profileId);
		if (pr != null){
			res = pr.getApnsTokens().stream().map(i -> i.getToken()).collect(Collectors.toList());
		}
				
		return res;
	}

	@Override
	public void deleteAPNSTokens(List<String> apnsTokens){
		//delete special tokens		
		List<APNStoken> tokens = aAPNSTokenDao.getTokensByName(apnsTokens);
		
		// Each found token is detached from its owning profile, and the profile is merged so the
		// removal persists; tokens without a profile are skipped.
		Iterator<APNStoken> iter = tokens.iterator();
		while (iter.hasNext()){
		    APNStoken tok = iter.next();
			//find profile 			
			Profile pr = tok.getProfile();
			if (pr == null){
				continue;
			}
			pr.removeApnsToken(tok);
			profileService.merge(pr);			
		}	
	}
	
}
