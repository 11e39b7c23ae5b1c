/*
 * Checks condition-group lookups scoped by TPC id. A MIM number resolves to its group, to the MIM
 * numbers grouped with it and to the group's master MIM, and a group name resolves only inside the
 * TPC it is configured for. A MIM or TPC without a group falls back to the MIM itself, and a
 * service started on an absent bucket holds no groups.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.norvivel.services.ConditionGroupsService;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.TPCGroupsService;

public class TPCGroupsServiceImplTest extends ServicesTestBase {

    @Autowired
    private TPCGroupsService tpcGroups;
    @Autowired
    private ConditionGroupsService groups;
    @Autowired
    private ApplicationContext context;

    @Test
    public void groupOfAMimWithinTheTpcsGroups() {
        tpcGroups.reload();
        groups.reload();
        // Under TPC 0, 100200 shares Group A with 100100, and 100100 is the master.
        assertEquals("Group A", tpcGroups.getConditionGroupByPhenotypeMimNumber(100200, 0).getName());
        assertArrayEquals(new int[] {100100, 100200}, tpcGroups.getArrayOfConditionsById(100200, 0));
        assertEquals(100100, tpcGroups.getMasterMimNumber(100200, 0));
        assertEquals("Group B", tpcGroups.getGroupByName("Group B", 7).getName());
    }

    @Test
    public void groupsOutsideTheTpcAreNotSeen() {
        // Group B is configured for TPC 7 only; TPC 9 has no groups.
        assertNull(tpcGroups.getConditionGroupByPhenotypeMimNumber(100300, 0));
        assertNull(tpcGroups.getGroupByName("Group B", 0));
        // A MIM in no group comes back as a one-element array of itself.
        assertArrayEquals(new int[] {999}, tpcGroups.getArrayOfConditionsById(999, 0));
        assertEquals(100200, tpcGroups.getMasterMimNumber(100200, 9));
    }

    @Test
    public void aTpcGroupsFileMissingAtStartGivesNoGroups() {
        TPCGroupsServiceImpl started = new TPCGroupsServiceImpl();
        // Built with new, so its @Autowired fields are filled here from the test context before
        // use.
        context.getAutowireCapableBeanFactory().autowireBean(started);
        started.setTPCBucketName("norvivel-tpc-missing");
        // init reads the bucket set just above, so it must come after setTPCBucketName.
        started.init();
        assertNull(started.getConditionGroupByPhenotypeMimNumber(100200, 7));
        assertEquals(100200, started.getMasterMimNumber(100200, 7));
    }
}
