package com.qualerel.collector.geohash;

import android.location.Location;

/**
 * Builds the plain locations that BoundingBox hands out.
 */
public class LocationExt {

    public static Location create(double latitude, double longitude) {
        Location location = new Location("geohash");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
