/*
 * Describes one cell: its type, sort order, titles, background image size and style fields,
 * redirect and image URLs, and two item lists.
 */
package com.qualerel.android.module.homepage.entity.obj;

import java.util.ArrayList;

/**
 * 我的单元
 *
 */
public class TabMineCell {
    public String cellType;
    public String sortNo;
    public String title;
    public String subTitle;
    public String moduleBackImgWidth;
    public String moduleBackImgHeight;
    public String redirectUrl;
    public String imgUrl;
    public String moduleBackType;
    public String moduleBackground;
    public String arrowPercent;
    public String markIdForNewService;
    /**
     * Both item lists start empty rather than null, so they can be iterated or added to as soon as
     * a cell is built.
     */
    public ArrayList<TabMineItem> itemList = new ArrayList<>();
    public ArrayList<TabMineItem> itemMoreList = new ArrayList<>();
    public String originJson;
    public Object eventTag;
}
