/*
 * Three static builders each turn a start and end point into a route link for one map app. All
 * three share the same guard, returning "" when either point is null, and then concatenate the raw
 * latitude and longitude doubles with Uri.encode'd place names. Only the Baidu link uses the city
 * argument.
 */
package com.fenvadex.module.hotel.utils;

import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * The links that open a route from start to end in the map apps (Baidu, Tencent, Gaode), by
 * each app's URI scheme.
 */
public class HotelGetNavigationURL {

    public static String getBaiduNavigationUrl(LatLng start, String startName, LatLng end, String endName, String city) {
        if (start == null || end == null) {
            return "";
        }
        // Declares the coordinates as bd09ll, and a null city becomes an empty region rather than
        // the text "null".
        return "baidumap://map/direction?origin=name:" + Uri.encode(startName) + "|latlng:" + start.latitude + "," + start.longitude
                + "&destination=name:" + Uri.encode(endName) + "|latlng:" + end.latitude + "," + end.longitude
                + "&coord_type=bd09ll&mode=driving&region=" + Uri.encode(city == null ? "" : city);
    }

    public static String getTencentNavigationUrl(LatLng start, String startName, LatLng end, String endName, String city) {
        if (start == null || end == null) {
            return "";
        }
        // The city argument goes unused here, so the link carries only the two names and their
        // coordinates.
        return "qqmap://map/routeplan?type=drive&from=" + Uri.encode(startName) + "&fromcoord=" + start.latitude + "," + start.longitude
                + "&to=" + Uri.encode(endName) + "&tocoord=" + end.latitude + "," + end.longitude;
    }

    public static String getGaodeNavigationUrl(LatLng start, String startName, LatLng end, String endName, String city) {
        if (start == null || end == null) {
            return "";
        }
        // Coordinates come before each name, and the fixed dev=0 and t=0 parameters end every
        // link.
        return "amapuri://route/plan/?slat=" + start.latitude + "&slon=" + start.longitude + "&sname=" + Uri.encode(startName)
                + "&dlat=" + end.latitude + "&dlon=" + end.longitude + "&dname=" + Uri.encode(endName) + "&dev=0&t=0";
    }
}
