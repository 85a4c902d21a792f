package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A guest of the order being filled in.
 */
public class GuestInfo implements Serializable {
    public String guestName;
}
