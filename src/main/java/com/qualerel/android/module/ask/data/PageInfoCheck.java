/*
 * Tracks paging and load state for a list screen. The caller feeds it each response's header and
 * PageInfo, and list code reads back the next page to request and whether the list is empty, on
 * its last page or done loading. setState also clears the loading flag, so every state change ends
 * a load. Page numbers are parsed from PageInfo strings, and a null PageInfo counts as page 0 with
 * state success. Setters return this so calls can be chained.
 */
package com.qualerel.android.module.ask.data;

import com.qualerel.android.global.entity.PageInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.utils.string.StringConversionUtil;

/**
 * 加载状态判断 与改变
 */
public class PageInfoCheck {

    /**
     * stateNone means nothing has been applied yet; isEmpty relies on it so a fresh list is not
     * reported empty.
     */
    public static final int stateNone = -1;
    public static final int stateIdle = 0;
    public static final int stateSuccess = 1;
    public static final int stateError = 2;
    public static final int stateEmpty = 3;

    private PageInfo pageInfo;
    private int state = stateNone;

    /**
     * Sent as text by getPageSizeText; 10 unless setPageSize changes it.
     */
    private int pageSize = 10;
    private int currentPage;
    private int totalPages;

    private boolean loading;
    private ErrorInfo errorInfo;
    private boolean localReply = false;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /**
     * 下一页
     */
    public String getPageText() {
        if (pageInfo == null) {
            return "1";
        } else {
            // Gives the page to request next, "1" before any PageInfo: page "3" parses to 3 and
            // gives "4".
            return String.valueOf(currentPage + 1);
        }
    }

    public int getCurrentPage() {
        if (pageInfo == null) {
            return 0;
        } else {
            return currentPage;
        }
    }

    public String getPageSizeText() {
        return String.valueOf(pageSize);
    }

    public int getTotalCount() {
        if (pageInfo == null) {
            return 0;
        } else {
            // A missing or non-numeric totalCount reads as 0.
            return StringConversionUtil.parseInt(pageInfo.totalCount, 0);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isEmpty() {
        if (localReply) {
            // A local reply forces the list to count as non-empty; this branch always returns
            // false.
            return !localReply;//本地回复直接判断为非空
        }
        if (pageInfo != null && "0".equals(pageInfo.totalCount)) {
            return true;
        } else //noinspection SimplifiableIfStatement
            if (currentPage == 0 && state != stateNone) {
                return true;
            } else {
                return false;
            }
    }

    public boolean isFirstPage() {
        return currentPage == 0;
    }

    public boolean isLastPage() {
        // currentPage != 0 rules out the no-PageInfo case, where both values are 0; page 3 of 3 is
        // the last page.
        return currentPage != 0 && currentPage == totalPages;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLocalReply() {
        return localReply;
    }

    public boolean isLoadComplete() {
        // True while a load is running, on the last page, or in stateSuccess, which setPageInfo
        // sets when the page equals totalPages.
        return isLoading() || isLastPage() || state == stateSuccess;
    }

    public PageInfoCheck applyHeader(ResponseContent.Header header) {
        // Only response code "0001" counts as success; any other code, including null, sets
        // stateError.
        if ("0001".equals(header.getRspCode())) {
            setState(stateSuccess);
        } else {
            setState(stateError);
        }
        return this;
    }

    public PageInfoCheck setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    public PageInfoCheck setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public PageInfoCheck setLocalReply(boolean localReply) {
        this.localReply = localReply;
        return this;
    }

    public PageInfoCheck setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        if (pageInfo == null) {
            this.currentPage = 0;
            this.totalPages = 0;

            setState(stateSuccess);

            return this;
        }

        // A missing or non-numeric page or totalPage defaults to 1, so with both missing 1 == 1
        // and the state becomes success.
        this.currentPage = StringConversionUtil.parseInt(pageInfo.page, 1);
        this.totalPages = StringConversionUtil.parseInt(pageInfo.totalPage, 1);

        // Earlier pages leave the state unchanged, for example as applyHeader set it.
        if (this.currentPage == this.totalPages) {
            setState(stateSuccess);
        }

        return this;
    }

    public PageInfoCheck setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PageInfoCheck setState(int state) {
        // Clearing loading here keeps a finished or failed load from holding isLoadComplete true.
        setLoading(false);
        this.state = state;

        return this;
    }
}
