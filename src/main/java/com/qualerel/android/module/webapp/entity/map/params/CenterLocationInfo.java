/*
 * The coordinates are strings, so parsing them and checking them for empty values falls to the
 * caller.
 */
package com.qualerel.android.module.webapp.entity.map.params;

/**
 * 地图中心点
 */
public class CenterLocationInfo {
    public String lat;
    public String lon;
    public String showName;
    /**
     * Google 坐标，lat/lon 为空时使用
     */
    public String googleLat;
    public String googleLon;
}
