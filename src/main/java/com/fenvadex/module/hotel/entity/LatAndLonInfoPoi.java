/*
 * Holds a latitude and a longitude as doubles with plain getters and setters; both start at 0.0,
 * so an unset position reads as 0,0.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A recalled place's position.
 */
public class LatAndLonInfoPoi implements Serializable {
    private static final long serialVersionUID = 1;
    private double latitude;
    private double longtitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
