package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The saved filter preference the hotel list answers with. */
public class HotelUserFavoriteSaveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
