package com.qualerel.android.module.travelassistant.entity.obj;

/**
 * A POI offered for the trip list: its kind (1-4 a sight for one day, 6 a hotel with check-in and
 * check-out), names, area ids and coordinates.
 */
public class POIDetailsEntity {
    public String poiID;
    public String poiType;
    public String poiName;
    public String poiResourceID;
    public String poiAddress;
    public String poiArea1ID;
    public String poiArea2ID;
    public String poiBaiduLat;
    public String poiBaiduLon;
    public String poiGoogleLat;
    public String poiGoogleLon;
}
