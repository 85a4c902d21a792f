// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (the Baidu map SDK is not served). Something added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
