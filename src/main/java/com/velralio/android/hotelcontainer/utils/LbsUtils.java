/*
 * Computes great-circle distance in kilometres using the haversine formula on a sphere of radius
 * 6378.137 km, rounding results to four decimal places. distanceBetweenPoints parses two
 * "longitude,latitude" strings and passes the numbers to distanceBetween, which converts degrees
 * through toRadians.
 */
package com.velralio.android.hotelcontainer.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LbsUtils {
    /**
     * Every returned distance scales linearly with this radius.
     */
    private static final double earthRadiusKm = 6378.137;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计算两点间的距离 单位（公里）
     */
    public static double distanceBetween(double firsLongitude, double firstLatitude, double secondLongitude, double secondLatitude) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(firsLongitude), new Double(firstLatitude), new Double(secondLongitude), new Double(secondLatitude)}, null, changeQuickRedirect, true, 2667, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE}, Double.TYPE);
        if (result.isSupported){
            return (double) result.result;
        }
        // Each pair is longitude first, then latitude. Swapping them gives a wrong distance
        // without any error.
        double lon1 = toRadians(firsLongitude);
        double lat1 = toRadians(firstLatitude);
        double lon2 = toRadians(secondLongitude);
        double lat2 = toRadians(secondLatitude);
        double diffLat = (lat1 - lat2) / 2.0;
        double diffLng = (lon1 - lon2) / 2.0;
        double aHarversin = Math.pow(Math.sin(diffLat), 2.0) + (Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(diffLng), 2.0));
        double cHaversin = 2.0 * Math.asin(Math.sqrt(aHarversin));
        // Example: (0,0) to (1,0) gives diffLng 0.0087266 rad, aHarversin 7.6152e-5, cHaversin
        // 0.0174533 and a distance of 111.3195 km.
        double distance = earthRadiusKm * cHaversin;
        // Rounds to four decimals; for example, 1.234567 km becomes 12345.67, rounds to 12346, and
        // ends as 1.2346.
        double longDistance = Math.round(distance * 10000.0);
        return longDistance / 10000.0;
    }

    /**
     * 计算经纬度间的距离 单位（公里）
     */
    public static double distanceBetweenPoints(String firstPoint, String secondPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{firstPoint, secondPoint}, null, changeQuickRedirect, true, 2668, new Class[]{String.class, String.class}, Double.TYPE);
        if (result.isSupported){
            return (double) result.result;
        }
        // Each point must be "longitude,latitude", with spaces allowed around the parts because of
        // trim. A missing comma throws ArrayIndexOutOfBoundsException, non-numeric text throws
        // NumberFormatException, and null throws NullPointerException.
        String[] points = firstPoint.split(",");
        String[] points2 = secondPoint.split(",");
        return distanceBetween(Double.valueOf(points[0].trim()), Double.valueOf(points[1].trim()), Double.valueOf(points2[0].trim()), Double.valueOf(points2[1].trim()));
    }

    private static double toRadians(double paramDouble) {
        // Converts degrees to radians, so 180 becomes pi and 90 becomes pi/2.
        return paramDouble * 3.141592653589793 / 180.0;
    }
}
