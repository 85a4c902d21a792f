package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The city rank a search was opened from; sent as it came with the list request. */
public class NewCityRankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
