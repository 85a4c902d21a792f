package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The country of an abroad hotel.
 */
public class CountryInfo implements Serializable {
    public String countryCode;
}
