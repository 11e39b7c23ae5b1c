/*
 * Manages story comments through CommentDAO. It adds likes, finds the comment behind a like id,
 * and hooks into creation. After each comment is created, it checks whether the comment's story
 * tag has a DoctorsCorner. If that DoctorsCorner has no answer yet and the comment's owner is in a
 * fixed list of profile ids, it records this comment as the answer and saves it through
 * DoctorsCornerDAO. Every public method runs in a read-write transaction that joins any
 * surrounding one.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.CommentDAO;
import com.norvivel.persistence.dao.story.DoctorsCornerDAO;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.persistence.models.story.DoctorsCorner;
import com.norvivel.services.CommentService;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
@Service("commentService")
public class CommentServiceImpl extends BaseServiceImpl<Comment, Long> implements CommentService<Long> {
	private static Logger logger = Logger.getLogger(CommentServiceImpl.class);
	@Autowired
	CommentDAO commentDao;
	@Autowired
	DoctorsCornerDAO dcDao;
	
	@Override
	public GenericDao<Comment, Long> getDAO() {
		// CommentDAO is returned through a raw GenericDao cast to match the generic return type.
		return (GenericDao) commentDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
	
	/**
	 * The DAO both stores the like and builds the returned CommentLike from the comment id and
	 * profile id.
	 */
	@Override
	public CommentLike like(long commentId, long profileId) {
		return commentDao.addCommentLike(commentId, profileId);
	}
	
	@Override
	public Comment getCommentByLikeId(long likeId) {
		return commentDao.getCommentLikedBy(likeId);
	}
	/**
	 * Runs the base hook first, then the Doctors Corner answer check. Only the first qualifying
	 * comment becomes the answer: once the answer id is set, the null check below skips every
	 * later comment on that story.
	 */
	@Override
	public void afterCreateHook(Comment entity) {
		super.afterCreateHook(entity);
		//check if current story is Doctor Corner, if so -> add comment as Answer comment
		DoctorsCorner dc = entity.getPost().getStoryTag().getDoctorsCorner();
		if (dc != null && dc.getAnswerCommentId() == null) {
			//verify who posted latest comment for Doctors Corner story
			List<Long> approuvedIDs = Arrays.asList(1l, 2l, 5l, 153l);
			// A comment with no owner cannot be checked against the list, so the hook ends without
			// touching the Doctors Corner.
			if (entity.getCommentOwner() == null) {
				return;
			}
			long id = entity.getCommentOwner().getId();
			if (approuvedIDs.contains(id)) {
				// The answer id is this comment's own id, read after creation, and the
				// DoctorsCorner is saved through its own DAO.
				dc.setAnswerCommentId(entity.getId());
				dcDao.update(dc);
			}
		}
	}
}
