package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.services.ServicesTestBase;
import com.norvivel.services.StoryInfopodsDisplayValuesService;

public class StoryInfopodsDisplayValuesServiceTest extends ServicesTestBase {

    @Autowired
    private StoryInfopodsDisplayValuesService infopodsService;

    @Test
    public void givesGeneralAndConditionValuesOfAColumn() throws Exception {
        // The code reads "Condition+Parameters.xlsx" by URL, which S3 takes as this key.
        put("sample-condition-parameters", "Condition Parameters.xlsx", Workbooks.of("Values", new Object[][] {
                {0, "Walking"},
                {100100, "Swimming", "Low fat", null, null, null, null, "past the last column"},
                {null, "Yoga"},
                {null, "Swimming"}}));
        infopodsService.reloadData();

        InfopodCategoryType exercise = InfopodCategoryType.getWWFMCategoryTypeByCategoryId(1);
        assertEquals(InfopodCategoryType.WWFM_CATEGORY_1, exercise);
        assertEquals(Arrays.asList("Swimming", "Walking", "Yoga"), infopodsService.getValuesByType(0, 100100, exercise));
        assertEquals("via the master MIM", Arrays.asList("Swimming", "Walking", "Yoga"),
                infopodsService.getValuesByType(0, 100200, exercise));
        assertEquals("TPC 7 has no file and uses TPC 0's", Arrays.asList("Swimming", "Walking", "Yoga"),
                infopodsService.getValuesByType(7, 100100, exercise));
        assertEquals(Arrays.asList("Walking"), infopodsService.getValuesByType(0, 555, exercise));
        assertEquals(Arrays.asList("Low fat"),
                infopodsService.getValuesByType(0, 100100, InfopodCategoryType.getWWFMCategoryTypeByCategoryId(2)));
        assertNull(InfopodCategoryType.getWWFMCategoryTypeByCategoryId(99));
    }
}
