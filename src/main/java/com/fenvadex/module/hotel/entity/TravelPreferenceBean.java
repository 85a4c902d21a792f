package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The travel preference picked beside price and star, kept with them as JSON. */
public class TravelPreferenceBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
