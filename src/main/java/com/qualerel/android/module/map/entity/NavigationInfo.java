/*
 * Holds the start and end coordinates and names for a navigation request, plus the coordinate
 * system they use.
 */
package com.qualerel.android.module.map.entity;

/**
 * 导航信息封装类
 *
 */
public class NavigationInfo {
    public double startLon, startLat;
    public double endLon, endLat;
    public String startName;
    public String endName;

    public static final int COORD_BD = 0;
    public static final int COORD_GCJ02 = 1;
    public static final int COORD_WGS84 = 2;
    /**
     * Defaults to COORD_BD (0). COORD_GCJ02 is 1 and COORD_WGS84 is 2.
     */
    public int coordType = COORD_BD;

    public String copyType;
}
