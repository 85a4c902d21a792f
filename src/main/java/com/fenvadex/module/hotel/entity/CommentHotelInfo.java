package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A stay of the member's that waits for his comment: its order. */
public class CommentHotelInfo implements Serializable {
    public String OrderID;
}
