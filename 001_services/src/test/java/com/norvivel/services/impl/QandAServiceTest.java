package com.norvivel.services.impl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.norvivel.persistence.models.qanda.QandACategory;
import com.norvivel.services.QandAService;
import com.norvivel.services.ServicesTestBase;

public class QandAServiceTest extends ServicesTestBase {

    @Autowired
    private QandAService qandAService;

    @Test
    public void readsCategoriesSubcategoriesAndPairs() throws Exception {
        put("sample-qanda", "QandA.xlsx", Workbooks.of(
                "General", new Object[][] {
                        {"Account", "How?", "Link."},
                        {null, "What is X?", "Y."},
                        {null, "", "An answer without a question is skipped."},
                        {"Account", "Why?"}},
                "Billing", new Object[][] {{null, "Pay?", "Card."}}));
        qandAService.reloadData();

        List<QandACategory> categories = qandAService.getQandACategories();
        assertEquals(2, categories.size());
        QandACategory general = categories.get(0);
        assertEquals("General", general.getName());
        assertEquals(Arrays.asList(Pair.of("What is X?", "Y.")), general.getQuestionsAnswers());
        assertEquals(1, general.getSubcategories().size());
        assertEquals("Account", general.getSubcategories().get(0).getName());
        assertEquals(Arrays.asList(Pair.of("How?", "Link."), Pair.of("Why?", "")),
                general.getSubcategories().get(0).getQuestionsAnswers());
        assertEquals(Arrays.asList(Pair.of("Pay?", "Card.")), categories.get(1).getQuestionsAnswers());
    }
}
