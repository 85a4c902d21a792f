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
    /** The text's description (the booking bar's tip). */
    private String desc;

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }

    public static class CommonTextItem implements Serializable {
        public String text;
    }
}
