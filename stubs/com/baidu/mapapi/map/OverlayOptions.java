// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (the Baidu map SDK is not served). What an overlay is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build(BaiduMap map);
}
