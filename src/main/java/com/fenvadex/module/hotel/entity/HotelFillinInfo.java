package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * What the fill-in page is given about the hotel beside the room.
 */
public class HotelFillinInfo implements Serializable {
    /** Whether the fill-in page offers booking without login. */
    public boolean isNeedUnloginBtn;
}
