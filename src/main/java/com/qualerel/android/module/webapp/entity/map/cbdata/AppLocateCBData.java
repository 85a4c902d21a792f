/*
 * Groups the current location, the selected place, the usual residence and a permission switch
 * held as a string.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

/**
 * 定位桥接口的回调数据: 定位信息、所选城市、常驻地和定位权限开关("1"已授权, "0"未授权)
 */
public class AppLocateCBData {
    public LocationInfo locationInfo;
    public LocationInfo selectedPlaceInfo;
    public UsualPlaceInfo permanentPlaceInfo;
    public String locationSwitch;
}
