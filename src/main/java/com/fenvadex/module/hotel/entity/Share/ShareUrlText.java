package com.fenvadex.module.hotel.entity.Share;

/**
 * A share: its link or picture, title, description and icon.
 */
public class ShareUrlText {
    /** 0 shares a link, 1 a picture. */
    public int shareType;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public int drawbaleId;
}
