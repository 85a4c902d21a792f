// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. Map data
// of the SDK covers mainland China; this tells it by the usual bounding box.
package com.amap.api.location;

public class CoordinateConverter {
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271;
    }
}
