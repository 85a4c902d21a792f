package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The sales campaign that the fill-in page shows its atmosphere of.
 */
public class TCHotelAtmosphere implements Serializable {
    public String activityId;
    public String activityCode;
}
