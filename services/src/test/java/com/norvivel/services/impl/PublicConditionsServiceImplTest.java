/*
 * Checks that public condition names come from the XML file stored under the
 * norvivel-publicconditions key. Malformed content read at init yields an empty list, and valid
 * content read on reload yields the names in document order.
 */
package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.PublicConditionsService;
import com.norvivel.services.ServicesTestBase;

public class PublicConditionsServiceImplTest extends ServicesTestBase {

    @Autowired
    private PublicConditionsService publicConditionsService;

    @Test
    public void namesFromTheFile() {
        put("norvivel-publicconditions", "publicconditions.xml", "<publicConditions>");
        // A fresh instance is used rather than the injected bean, so that init reads the malformed
        // file just stored.
        PublicConditionsServiceImpl started = new PublicConditionsServiceImpl();
        started.init();
        assertEquals("an unparsable file at start gives no names", Arrays.asList(), started.getPublicConditionNames());

        put("norvivel-publicconditions", "publicconditions.xml",
                "<publicConditions><name>Cond A</name><name>Cond B</name></publicConditions>");
        publicConditionsService.reload();
        assertEquals(Arrays.asList("Cond A", "Cond B"), publicConditionsService.getPublicConditionNames());
    }
}
