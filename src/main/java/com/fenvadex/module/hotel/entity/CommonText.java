package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A text of the fill-in page's answers, by its type (6: the high-value user's text).
 */
public class CommonText implements Serializable {
    public int type;

    // The fill-in page's presenter: the text's parts and its link (type 5: the bargain).
    public java.util.List<CommonTextItem> items;
    public String jumpUrl;
    /** The text's title and description (the booking bar's tip, the room coupon). */
    private String title;
    private String desc;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }

    public static class CommonTextItem implements Serializable {
        public String text;
    }
}
