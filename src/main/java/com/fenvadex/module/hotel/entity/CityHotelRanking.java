package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A hotel ranking of the list's city, as the list service answers it. */
public class CityHotelRanking implements Serializable {
    private static final long serialVersionUID = 1L;
}
