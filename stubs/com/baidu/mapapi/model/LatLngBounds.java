// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLngBounds (the Baidu map SDK is not served). The box around the points included.
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static class Builder {
        private double minLat = Double.MAX_VALUE, minLon = Double.MAX_VALUE;
        private double maxLat = -Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            minLat = Math.min(minLat, point.latitude);
            minLon = Math.min(minLon, point.longitude);
            maxLat = Math.max(maxLat, point.latitude);
            maxLon = Math.max(maxLon, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
        }
    }
}
