/*
 * Checks that the code service hands each stored, unused code to one user, marks it used with that
 * user as owner, and finds it again by user id or by the user's profile id. Two codes are added, a
 * profile with a user is created in a transaction, and three claims follow, the last finding no
 * code left.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.dao.ProfileDAO;
import com.norvivel.persistence.models.Profile;
import com.norvivel.persistence.models.User;
import com.norvivel.persistence.models.vogmask.VogmaskCode;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.VogmaskCodeService;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class VogmaskCodeServiceTest extends ServicesTestBase {

    @Autowired
    private VogmaskCodeService<Integer> vogmaskCodeService;
    @Autowired
    private ProfileDAO profileDao;
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    public void claimsEachUnusedCodeOnceAndLooksItUp() {
        for (String text : new String[] {"VOG-001", "VOG-002"}) {
            VogmaskCode code = new VogmaskCode();
            code.setCode(text);
            vogmaskCodeService.add(code);
        }
        // The DAO call runs inside a transaction so the profile's user has an id to claim with.
        Profile profile = new TransactionTemplate(transactionManager).execute(s -> {
            User user = new User();
            Profile p = new Profile();
            p.setUser(user);
            return profileDao.create(p);
        });
        long userId = profile.getUser().getId();

        String first = vogmaskCodeService.retrieveCodeForUser(userId);
        // An id 1000 above the stored user still claims a code, the other one.
        String second = vogmaskCodeService.retrieveCodeForUser(userId + 1000);
        assertNotEquals(first, second);
        // Both seeded codes are taken, so a third claim returns null.
        assertNull(vogmaskCodeService.retrieveCodeForUser(userId + 2000));

        VogmaskCode owned = vogmaskCodeService.getVogmaskCodeByUser(userId);
        assertEquals(first, owned.getCode());
        assertTrue(owned.isUsed());
        assertEquals(Long.valueOf(userId), owned.getOwner_user_id());
        VogmaskCode other = vogmaskCodeService.getVogmaskCodeByUser(userId + 1000);
        assertEquals(second, other.getCode());
        assertTrue(other.isUsed());

        assertEquals(first, vogmaskCodeService.getVogmaskCodeByProfile(profile.getId()).getCode());
        // A profile id with no profile finds no code.
        assertNull(vogmaskCodeService.getVogmaskCodeByProfile(profile.getId() + 1000));
    }
}
