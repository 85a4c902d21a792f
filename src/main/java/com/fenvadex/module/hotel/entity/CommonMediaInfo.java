package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A cell of a form's media grid: an image (type 0) or a video (type 1), with the picture it shows;
 * without one it is the entry that adds that kind.
 */
public class CommonMediaInfo implements Serializable {
    public int type;
    public String imgForShow;
    public HotelCommentVideoInfo videoInfo;
}
