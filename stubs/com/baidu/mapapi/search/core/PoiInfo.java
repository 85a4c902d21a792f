// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo (the Baidu map SDK is not served). One place: its name, address and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String street_id;
    public String phoneNum;
    public String postCode;
    public int detail;
    public POITYPE type;
    public LatLng location;
    public boolean hasCaterDetails;
    public boolean isPano;
    public String tag;
    public Object poiDetailInfo;
    public int direction;
    public int distance;
    public Object parentPoiInfo;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }
}
