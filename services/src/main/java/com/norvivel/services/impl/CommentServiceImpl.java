/*
 * Comment persistence built on BaseServiceImpl with commentDao as its DAO, plus two extra
 * behaviours. Liking a comment also stamps the current time as the update time of the comment's
 * story. After a comment is created, it may become the single answer of the Doctor's Corner tied
 * to its post's tag.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.customdaosupport.GenericDao;
import com.norvivel.persistence.dao.story.CommentDAO;
import com.norvivel.persistence.dao.story.DoctorsCornerDAO;
import com.norvivel.persistence.models.story.Comment;
import com.norvivel.persistence.models.story.CommentLike;
import com.norvivel.persistence.models.story.DoctorsCorner;
import com.norvivel.persistence.models.story.Story;
import com.norvivel.services.CommentService;
import com.norvivel.services.StoryService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation=Propagation.REQUIRED, readOnly=false)
@Service("commentService")
public class CommentServiceImpl extends BaseServiceImpl<Comment, Long> implements CommentService<Long>{
	
	private static Logger logger=Logger.getLogger(CommentServiceImpl.class);
	
	@Autowired
	CommentDAO commentDao;
	
	@Autowired
	DoctorsCornerDAO dcDao;
	
	@Autowired
	StoryService<Long> storyService;
	
	@Override
	public GenericDao<Comment, Long> getDAO() {
		return this.commentDao;
	}

	@Override
	public Logger getServiceLogger() {
		return logger;
	}
	
	@Override
	public CommentLike like(long commentId, long profileId) {
		// The returned like must reach its comment and that comment's post, since both are
		// dereferenced below.
		CommentLike cl=commentDao.addCommentLike(commentId,profileId);
		//-- update relative story
		Story relatedPost=cl.getComment().getPost();
		// Touching the story's update time lets a like count as activity on the post.
		relatedPost.setUpdateTime(new Timestamp(System.currentTimeMillis()));
		storyService.merge(relatedPost);
		return cl;
	}
	
	@Override
	public Comment getCommentByLikeId(long likeId) {
		return commentDao.getCommentLikedBy(likeId);
	}
	
	@Override
	public void afterCreateHook(Comment entity) {
		// The base hook runs first, before any Doctor's Corner change.
		super.afterCreateHook(entity);
		
		//check if exist DoctorAnswer relatie to the tag of the post
		DoctorsCorner dc=entity.getPost().getStoryTag().getDoctorsCorner();
		// The post and its tag must be non-null here. Once an answer id is set, later comments
		// never replace it.
		if(dc!=null && dc.getAnswerCommentId()==null) {
			//only one answer per Doctor's Corner
			//hard coded approuved Users
			List<Long> approuvedIDs= Arrays.asList(1L, 2L, 5L, 153L);
			//the first inserted comment for doctors corner of approuved User as admin, just as example
			//check approuved Doctors list
			if(entity.getCommentOwner()==null)
				return;
			
			// Only owners whose id is in the fixed list above qualify. Ownerless comments have
			// already returned.
			long id=entity.getCommentOwner().getId();
			if(approuvedIDs.contains(id)) {
			   // Uses the comment's own id, so the id must already be assigned when this hook
			   // runs.
			   dc.setAnswerCommentId(entity.getId());
			   dcDao.update(dc);
			}
		}
	}
}
