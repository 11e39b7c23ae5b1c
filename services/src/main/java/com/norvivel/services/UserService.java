/*
 * Service contract for User entities that adds lookup by e-mail, a status update by user id, an
 * existence check and test-user creation.
 */
package com.norvivel.services;

import com.norvivel.persistence.models.User;

import java.io.Serializable;

public interface UserService<ID extends Serializable> extends AbstractServices<User, ID> {
	public User getUserByEMail(String email);

	public User updateStatus(Long userId, String newStatus);

	public boolean isExist(User user);

	User createTestUser();
}
