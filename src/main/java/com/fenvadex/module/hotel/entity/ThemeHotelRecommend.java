package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A theme recommendation of the hotel list, as the list service answers it. */
public class ThemeHotelRecommend implements Serializable {
    private static final long serialVersionUID = 1L;
}
