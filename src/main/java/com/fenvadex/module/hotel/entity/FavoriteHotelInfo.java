package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A hotel the user marked as favourite, sent with the list request. */
public class FavoriteHotelInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
