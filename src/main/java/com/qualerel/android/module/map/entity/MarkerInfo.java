package com.qualerel.android.module.map.entity;

import java.io.Serializable;

/**
 * 地图上的一个标注点：经纬度和名称
 */
public class MarkerInfo implements Serializable {
    public double lat;
    public double lon;
    public String name;

    public MarkerInfo(double lat, double lon, String name) {
        this.lat = lat;
        this.lon = lon;
        this.name = name;
    }
}
