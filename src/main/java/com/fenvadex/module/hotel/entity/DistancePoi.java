/*
 * Holds one point as two coordinate pairs, BD-09 and WGS-84, through plain getters and setters.
 * The pairs are stored separately, and nothing here converts one into the other or keeps them in
 * step.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The centre of a recalled place, in BD-09 and WGS-84.
 */
public class DistancePoi implements Serializable {
    /**
     * The int literal widens to the long that Java serialization compares when it reads a stored
     * object back.
     */
    private static final long serialVersionUID = 1;
    /**
     * Each setter changes one field only, so a caller that moves the point has to set all four
     * values.
     */
    private double latbd09;
    private double lngbd09;
    private double latwgs84;
    private double lngwgs84;

    public double getLatbd09() {
        return latbd09;
    }

    public void setLatbd09(double latbd09) {
        this.latbd09 = latbd09;
    }

    public double getLngbd09() {
        return lngbd09;
    }

    public void setLngbd09(double lngbd09) {
        this.lngbd09 = lngbd09;
    }

    public double getLatwgs84() {
        return latwgs84;
    }

    public void setLatwgs84(double latwgs84) {
        this.latwgs84 = latwgs84;
    }

    public double getLngwgs84() {
        return lngwgs84;
    }

    public void setLngwgs84(double lngwgs84) {
        this.lngwgs84 = lngwgs84;
    }
}
