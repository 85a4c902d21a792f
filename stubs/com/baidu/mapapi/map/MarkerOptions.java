// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (the Baidu map SDK is not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The argument is ignored and the built Marker keeps no such setting, unlike the SDK, where it
     * chooses whether the marker is drawn in perspective.
     */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    private String title;
    private int zIndex;
    private android.os.Bundle extraInfo;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions extraInfo(android.os.Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay build(BaiduMap map) {
        Marker marker = new Marker(map, position, icon);
        marker.title = title;
        marker.zIndex = zIndex;
        marker.extraInfo = extraInfo;
        return marker;
    }
}
