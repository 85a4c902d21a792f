package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A place the hotel list recalled hotels around, as the list service answers it. */
public class LocationRecallInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
