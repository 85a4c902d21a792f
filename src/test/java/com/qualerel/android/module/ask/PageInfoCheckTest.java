package com.qualerel.android.module.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.android.module.ask.data.PageInfoCheck;
import com.qualerel.netframe.entity.ResponseContent;

import org.junit.Test;

/**
 * The paging rules of the question lists: the page asked next, the last page, an empty list and
 * the state a back-end answer's code gives.
 */
public class PageInfoCheckTest {

    private static PageInfo page(String page, String totalPage, String totalCount) {
        PageInfo info = new PageInfo();
        info.page = page;
        info.totalPage = totalPage;
        info.totalCount = totalCount;
        return info;
    }

    @Test
    public void pagesAdvanceUntilTheLastAndAnEmptyAnswerIsEmpty() {
        PageInfoCheck check = new PageInfoCheck();
        assertEquals("1", check.getPageText());
        assertEquals("10", check.getPageSizeText());

        check.setPageInfo(page("2", "3", "25"));
        assertEquals("3", check.getPageText());
        assertFalse(check.isLastPage());
        assertFalse(check.isEmpty());

        check.setPageInfo(page("3", "3", "25"));
        assertTrue(check.isLastPage());

        check.setPageInfo(page("1", "1", "0"));
        assertTrue(check.isEmpty());
        // A reply written on this side makes the list count as non-empty.
        assertFalse(check.setLocalReply(true).isEmpty());
    }

    @Test
    public void onlyTheSuccessCodeGivesTheSuccessState() {
        ResponseContent.Header header = new ResponseContent.Header();
        header.setRspCode("0001");
        assertEquals(PageInfoCheck.stateSuccess, new PageInfoCheck().applyHeader(header).getState());
        header.setRspCode("3001");
        assertEquals(PageInfoCheck.stateError, new PageInfoCheck().applyHeader(header).getState());
    }
}
