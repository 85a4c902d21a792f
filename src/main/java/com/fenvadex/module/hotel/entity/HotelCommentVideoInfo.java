package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A video picked for a comment or form: its cover image.
 */
public class HotelCommentVideoInfo implements Serializable {
    public String imageUrl;
}
