// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (the Baidu map SDK is not served). The gestures it switches have no map to act on.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
