package com.qualerel.android.global.entity;

import java.io.Serializable;

/**
 * The page of a paged list answer: the page sent back, its size, the number of pages and of items,
 * as the back end writes them (text).
 */
public class PageInfo implements Serializable {
    public String page;
    public String pageSize;
    public String totalPage;
    public String totalCount;
}
