// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (the Baidu map SDK is not served). A point of the map with an icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * This stub keeps the marker's position, icon and visibility only as fields, and nothing is drawn;
 * setToTop just moves the marker to the end of the map's overlay list.
 */
public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        this.map = map;
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    String title;
    int zIndex;
    android.os.Bundle extraInfo;
    private boolean visible = true;

    public String getTitle() {
        return title;
    }

    public int getZIndex() {
        return zIndex;
    }

    public android.os.Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }
}
