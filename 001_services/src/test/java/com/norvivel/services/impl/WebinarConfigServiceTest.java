package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.webinar.WebinarConfig;
import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.WebinarConfigService;

public class WebinarConfigServiceTest extends ServicesTestBase {

    @Autowired
    private WebinarConfigService webinarConfigService;

    @Test
    public void givesThePageOfAWebinarFromItsSheet() throws Exception {
        put("example-webinar", "webinar.xlsx", Workbooks.of(
                "5", new Object[][] {{"Join us", "Arial,20", "Banner", null, "Title", "Arial,14", "Body", "", "big"}},
                "6", new Object[][] {{"Welcome", "", "", "", "", "", "", "", 120}}));
        webinarConfigService.reloadData();

        WebinarConfig five = webinarConfigService.getWebinarById(5);
        assertEquals("Join us", five.getPageHeader().getText());
        assertEquals("Arial", five.getPageHeader().getFont().getFamily());
        assertEquals(20, five.getPageHeader().getFont().getSize());
        assertNull(five.getMacaroonBanner().getFont());
        assertEquals(14, five.getMacaroonTitle().getFont().getSize());
        assertEquals("a circle size that is no number gives 0", 0, five.getCircleSize());
        assertEquals(120, webinarConfigService.getWebinarById(6).getCircleSize());
        assertNull(webinarConfigService.getWebinarById(9));
    }
}
