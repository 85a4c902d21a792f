package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The hotel rank list a search was opened from; sent as it came with the list request. */
public class HotelRankListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
