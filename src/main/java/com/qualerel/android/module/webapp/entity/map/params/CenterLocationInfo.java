package com.qualerel.android.module.webapp.entity.map.params;

/**
 * 地图中心点
 */
public class CenterLocationInfo {
    public String lat;
    public String lon;
    public String showName;
}
