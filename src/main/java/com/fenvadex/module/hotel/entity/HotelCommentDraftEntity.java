package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A hotel comment that the member began and has not sent yet, kept with the order it is for. */
public class HotelCommentDraftEntity implements Serializable {
    private HotelComment hotelComment;

    /** The comment's order. */
    public static class HotelComment implements Serializable {
        public String OrderId;
    }

    public HotelComment getHotelComment() {
        return hotelComment;
    }

    public void setHotelComment(HotelComment hotelComment) {
        this.hotelComment = hotelComment;
    }
}
