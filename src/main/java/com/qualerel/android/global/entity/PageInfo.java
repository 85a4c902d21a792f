package com.qualerel.android.global.entity;

import java.io.Serializable;

/**
 * The page of a paged list answer: the page it is, the pages and items there are.
 */
public class PageInfo implements Serializable {
    public String page;
    public String totalPage;
    public String totalCount;
}
