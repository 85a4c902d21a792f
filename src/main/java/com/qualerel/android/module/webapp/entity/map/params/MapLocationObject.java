/*
 * Serializable, one object per map marker. The coordinates and the price stay strings, so reading
 * them as numbers is left to the code that uses them.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import java.io.Serializable;

/**
 * 多点地图上的一个地点：百度坐标（无则用 google 坐标）、名称、地址、价格、图标类型和点击跳转地址
 */
public class MapLocationObject implements Serializable {
    public String lat;
    public String lon;
    public String googleLat;
    public String googleLon;
    public String itemName;
    public String addrDesc;
    public String price;
    public String sIcon;
    public String jumpUrl;
}
