package com.qualerel.android.global.entity;

/**
 * Paging of a list answer: the page sent back, the number of pages and of items, as the back end
 * writes them (text).
 */
public class PageInfo {
    public String page;
    public String pageSize;
    public String totalPage;
    public String totalCount;
}
