// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the Baidu map SDK is not served).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
