/*
 * Holds one nearby point's title and distance as plain public strings.
 */
package com.qualerel.location.entity;

import java.io.Serializable;

public class PoiEntity implements Serializable {
    /**
     * POI点的说明
     */
    public String title;
    /**
     * 距当前定位点的距离
     */
    public String distance;
}
